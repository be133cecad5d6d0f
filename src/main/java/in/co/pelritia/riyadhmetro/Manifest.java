/*
 * Holds the package's C2D_MESSAGE permission string as a constant.
 */
package in.co.pelritia.riyadhmetro;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "in.co.pelritia.riyadhmetro.permission.C2D_MESSAGE";
    }
}
