/*
 * Empty subclass of WWBaseFragment that adds no members or behavior.
 */
package com.teltetra.fg;

import com.teltetra.WWBaseFragment;

public class FGBaseFragment extends WWBaseFragment
{

}
