package com.dalrono.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.IConsoleConstants;
import org.junit.jupiter.api.Test;

import com.dalrono.application.i10n.Messages;

class StartTest {

	@Test
	void windowOpensInTheApplicationPerspectiveWithItsMenus() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window.getActivePage();
		assertEquals(Perspective.ID, page.getPerspective().getId());
		assertNotNull(page.findView(IConsoleConstants.ID_CONSOLE_VIEW));
		assertNotNull(page.findView(IPageLayout.ID_PROP_SHEET));
		List<String> menus = Arrays.stream(window.getShell().getMenuBar().getItems()).map(MenuItem::getText).toList();
		assertEquals(List.of(Messages.Workbench_file, Messages.Workbench_edit, Messages.Workbench_window,
				Messages.Workbench_help), menus);
	}
}
