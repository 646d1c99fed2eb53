/*
 * Subclass of CustomTitleActivity that adds no members of its own.
 */
package com.elnelia.puzzle.drag.school;

public abstract class BackOnlyActivity extends CustomTitleActivity {
}
