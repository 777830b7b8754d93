// Stand-in for Minecraft's Entity; the stand-in client has no vehicles.
package net.minecraft.world.entity;

public class Entity {
    public int id;
    public int airSupply = 300;

    public int getId() {
        return id;
    }

    public Entity getVehicle() {
        return null;
    }

    public int getAirSupply() {
        return airSupply;
    }
}
