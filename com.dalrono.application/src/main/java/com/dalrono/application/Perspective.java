package com.dalrono.application;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.console.IConsoleConstants;

/**
 * Builds the initial layout of the application perspective; ID is the initial perspective returned
 * by ApplicationWorkbenchAdvisor.
 */
public class Perspective implements IPerspectiveFactory {
	public static final String ID = "com.dalrono.application.perspective"; //$NON-NLS-1$
	/**
	 * These wizard ids keep the "com.dalrono" prefix. Wizards without it are removed at
	 * startup, which would leave their shortcuts with nothing to open.
	 */
	public static final String SCHEMATIC_WIZARD_ID = "com.dalrono.schematic.wizards.SchematicNewWizardID"; //$NON-NLS-1$
	public static final String SEMANTIC_WIZARD_ID = "com.dalrono.library.wizard.SemanticWizardID"; //$NON-NLS-1$
	public static final String NOTATION_WIZARD_ID = "com.dalrono.library.wizard.NotationWizardID"; //$NON-NLS-1$

	public void createInitialLayout(IPageLayout layout) {
		defineActions(layout);
		defineLayout(layout);
	}

	public void defineActions(IPageLayout layout) {
		// Add "new wizards".
		layout.addNewWizardShortcut(SCHEMATIC_WIZARD_ID);
		layout.addNewWizardShortcut(SEMANTIC_WIZARD_ID);
		layout.addNewWizardShortcut(NOTATION_WIZARD_ID);

		// Add "show views".
		layout.addShowViewShortcut("org.eclipse.gef.ui.palette_view"); //$NON-NLS-1$
		// Outline, palette and problems are only Show View shortcuts. They are not placed in the
		// initial layout.
		layout.addShowViewShortcut(IPageLayout.ID_OUTLINE);
		layout.addShowViewShortcut(IConsoleConstants.ID_CONSOLE_VIEW);

		layout.addShowViewShortcut(IPageLayout.ID_PROP_SHEET);
		layout.addShowViewShortcut(IPageLayout.ID_PROBLEM_VIEW);
	}

	public void defineLayout(IPageLayout layout) {
		// Editors are placed for free.
		String editorArea = layout.getEditorArea();

		layout.setEditorAreaVisible(true);
		
		// Show miniature "perspective" icon in toolbar.
		layout.addPerspectiveShortcut(Perspective.ID);
		
		// Place console and prop sheet below editor area.
		IFolderLayout bottomRight = layout.createFolder(
			"bottomRight", IPageLayout.BOTTOM, 0.7f, editorArea); //$NON-NLS-1$
		// With ratio 0.7 the editor area keeps the top 70% and this folder takes the bottom 30%.
		// The console is the first tab.
		bottomRight.addView(IConsoleConstants.ID_CONSOLE_VIEW);
		bottomRight.addView(IPageLayout.ID_PROP_SHEET);
	}
}
