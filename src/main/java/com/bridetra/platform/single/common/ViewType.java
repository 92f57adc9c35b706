package com.bridetra.platform.single.common;

/** The views the ViewController can show. */
public enum ViewType {
	VT_ApkUpgradeManagerView,
	VT_RESEVEDURLView,
	VT_RecommendMainView
}
