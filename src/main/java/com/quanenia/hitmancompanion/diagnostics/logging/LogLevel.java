/*
 * Severities numbered from NONE 0 to DEBUG 6, with higher numbers more verbose. They serve as
 * filter thresholds and as the short letter written into file logs.
 */
package com.quanenia.hitmancompanion.diagnostics.logging;

public enum LogLevel {
	NONE(0),
	WTF(1),
	ERROR(2),
	WARN(3),
	INFO(4),
	VERBOSE(5),
	DEBUG(6);

	private final int level;

	LogLevel(int level) {
		this.level = level;
	}

	/**
	 * A threshold includes each enabled level at or below its number. For example, INFO(4)
	 * includes WTF, ERROR, WARN and INFO but not VERBOSE, DEBUG or NONE. A NONE threshold includes
	 * only NONE.
	 */
	public boolean includesLevel(LogLevel level) {
		return this.level != 0
				? level.level <= this.level && level.isEnabled()
				: this.level == level.level;
	}

	public boolean isEnabled() {
		return level > NONE.level;
	}

	@Override
	public String toString() {
		String s;
		// The switch is on the number, not the constant, so a new constant needs a case here or
		// toString throws.
		switch (level) {
			case 0:
				s = "N";
				break;
			case 1:
				s = "WTF";
				break;
			case 2:
				s = "E";
				break;
			case 3:
				s = "W";
				break;
			case 4:
				s = "I";
				break;
			case 5:
				s = "V";
				break;
			case 6:
				s = "D";
				break;
			default:
				throw new IllegalStateException("Unexpected LogLevel: " + level);
		}
		return s;
	}
}
