// Stand-in for the Bukkit API, which no registry here serves: damager hurts entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {

    private final Entity entity;

    public EntityDamageByEntityEvent(Entity damager, Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
