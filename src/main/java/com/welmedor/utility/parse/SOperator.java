/*
 * Single operation turning one argument object into a computed result.
 */
package com.welmedor.utility.parse;

public interface SOperator {
	abstract Object calculate(Object arg);
}
