/*
 * Keeps spinner steps from drifting by rounding each next and previous value half-up to a fixed
 * number of decimals.
 */
package as.clynx.gui;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.SpinnerNumberModel;

/**
 * A SpinnerNumberModel whose next and previous values are rounded to the given decimal places.
 */
public class SpinnerNumberModel2 extends SpinnerNumberModel {

	private static final long serialVersionUID = 1L;

	private int decimals;


	public SpinnerNumberModel2(double value, double minimum, double maximum, double stepSize, int decimals) {
		super(value, minimum, maximum, stepSize);
		this.decimals = decimals;
	}


	@Override
	public Object getNextValue() {
		return round(super.getNextValue());
	}


	@Override
	public Object getPreviousValue() {
		return round(super.getPreviousValue());
	}


	private Object round(Object value) {
		if (value == null) return null;
		// Going through toString and BigDecimal rounds the printed value, e.g. 0.30000000000000004
		// with 1 decimal becomes 0.3; the null that the parent returns past a bound passes
		// through.
		return new BigDecimal(value.toString()).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
