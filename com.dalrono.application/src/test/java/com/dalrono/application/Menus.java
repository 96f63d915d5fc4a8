/*
 * Test helper that reaches the active window's menus by slash-separated id path and the actions
 * behind their items, so tests can run menu commands as a user would.
 */
package com.dalrono.application;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * Reaches the menus that ApplicationActionBarAdvisor built for the active window.
 */
final class Menus {

	static IMenuManager menu(String path) {
		WorkbenchWindow window = (WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		return window.getActionBars().getMenuManager().findMenuUsingPath(path);
	}

	static IAction action(String path, String id) {
		// The item found must be an ActionContributionItem, as the cast requires.
		return ((ActionContributionItem) menu(path).find(id)).getAction();
	}
}
