/*
 * Lists the fourteen keyboard layout constants as an enum, with HIDE among them.
 */
package app.keyboard.layout;

public enum KeyboardLayout {
    QWERTY,
    SYMBOLS,
    GENERAL,
	PLUSTIMES,
	RELATIONS,
	ARROWS,
	GREEK,
	SETOP,
	GEOMETRIC,
	LOGIC,
	MATRIX,
	FLOORCEIL,
	WEIRD,
	HIDE
}
