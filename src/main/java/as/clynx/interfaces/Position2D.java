/*
 * A point in the plane, read through its x and y coordinates.
 */
package as.clynx.interfaces;

public interface Position2D {

	double getX();

	double getY();
}
