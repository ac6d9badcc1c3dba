/*
 * Empty public class with no fields, methods or state.
 */
package com.elrivel.reward.help;

public class CalendarDialogHelp {
}
