/*
 * Adds no behaviour of its own; the constructor only narrows the accepted fragment to
 * MenuRightFragment.
 */
package com.ixvevex.paochao.fragment;

/** Posted with a delay when MenuRightFragment opens the about page: closes the sliding menu as MenuLeftClickTask does. */
class MenuRightAutoClickTask extends MenuLeftClickTask {

    MenuRightAutoClickTask(MenuRightFragment fragment) {
        super(fragment);
    }
}
