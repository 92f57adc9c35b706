package com.bridetra.platform.single.common;

/** Events a view sends to the ViewController. */
public enum ViewEvent {
	ET_BackToLastView
}
