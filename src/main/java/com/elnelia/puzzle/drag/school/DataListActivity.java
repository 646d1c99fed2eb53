/*
 * Generic subclass of BackAndActionActivity with type parameters P and D that adds no members.
 */
package com.elnelia.puzzle.drag.school;

public abstract class DataListActivity<P, D> extends BackAndActionActivity {
}
