/*
 * Empty abstract base for Epoxy controllers that build models asynchronously.
 */
package com.qy.shortapp.base;

import com.airbnb.epoxy.AsyncEpoxyController;

public abstract class BaseNormalEpoxyController extends AsyncEpoxyController {
}
