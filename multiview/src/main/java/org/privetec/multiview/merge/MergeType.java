/*
 * Tells which model a merge position's index is read from: origin, left or right.
 */
package org.privetec.multiview.merge;

public enum MergeType {
	O, L, R;
}
