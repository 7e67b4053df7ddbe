/* Stand-in for the Paper server: the type of a stored value, as kept and as read. */
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = new Plain<>(String.class, String.class);
    PersistentDataType<Integer, Integer> INTEGER = new Plain<>(Integer.class, Integer.class);
    PersistentDataType<Double, Double> DOUBLE = new Plain<>(Double.class, Double.class);
    PersistentDataType<Byte, Boolean> BOOLEAN = new Plain<>(Byte.class, Boolean.class);

    Class<P> getPrimitiveType();

    Class<C> getComplexType();

    /** The container keeps the value as it is read, so a type only names its two classes. */
    record Plain<P, C>(Class<P> getPrimitiveType, Class<C> getComplexType) implements PersistentDataType<P, C> {
    }
}
