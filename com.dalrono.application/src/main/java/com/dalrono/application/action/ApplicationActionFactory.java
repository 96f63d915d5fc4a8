/*
 * Action factories keyed by id, each an anonymous ActionFactory whose create rejects a null window
 * with IllegalArgumentException before building anything. Otherwise create returns a fresh action
 * whose id is set to the factory's id, and the factory keeps no reference to it.
 * NEW_WIZARD_DROP_DOWN composes the standard New action with an ApplicationNewWizardMenu. The
 * remaining factories wrap RestartAction, OpenFileAction, and ShowViewAction for four view ids.
 */
package com.dalrono.application.action;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewWizardDropDownAction;
import org.eclipse.ui.console.IConsoleConstants;

/**
 * Factories for the application's workbench actions.
 */
public class ApplicationActionFactory {
	//A drop down action for opening a new wizard.
    public static final ActionFactory NEW_WIZARD_DROP_DOWN = new ActionFactory(
            "newWizardDropDown") { //$NON-NLS-1$
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            IWorkbenchAction newWizardAction = ActionFactory.NEW.create(window);
            IContributionItem newWizardMenu = new ApplicationNewWizardMenu(window);
            // Clicking the button itself runs the standard New action; the arrow shows
            // newWizardMenu.
            NewWizardDropDownAction action = new NewWizardDropDownAction(window,
                    newWizardAction, newWizardMenu);
            // Gives the composite action the id "newWizardDropDown" so it can be found and
            // registered under that id.
            action.setId(getId());
            return action;
        }
    };
    
    /**
     * Each command factory builds a new action on every call and tags it with its
     * "com.dalrono.command" id.
     */
    public static final ActionFactory RESTART = new ActionFactory(
    		"com.dalrono.command.restart") { //$NON-NLS-1$
        public IWorkbenchAction create(IWorkbenchWindow window) {
            if (window == null) {
                throw new IllegalArgumentException();
            }
            // RestartAction restarts through the global workbench, so the result does not depend
            // on which window created it.
            IWorkbenchAction action = new RestartAction(window);
            action.setId(getId());
            return action;
        }
    };
    
    public static final ActionFactory OPEN_FILE = new ActionFactory(
    		"com.dalrono.command.openFile") { //$NON-NLS-1$
    	public IWorkbenchAction create(IWorkbenchWindow window) {
    		if (window == null) {
                throw new IllegalArgumentException();
            }
            // OpenFileAction keeps the window as its dialog parent and for opening editors, until
            // dispose clears it.
            IWorkbenchAction action = new OpenFileAction(window);
            action.setId(getId());
            return action;
    	}
    };
    
    public static final ActionFactory SHOW_OUTLINE_VIEW = new ActionFactory(
    		"com.dalrono.command.showOutlineView") { //$NON-NLS-1$
    	public IWorkbenchAction create(IWorkbenchWindow window) {
    		if (window == null) {
                throw new IllegalArgumentException();
            }
            // ShowViewAction takes its label and icon from the view registry now, but opens the
            // view in the page that is active at run time.
            IWorkbenchAction action = new ShowViewAction(IPageLayout.ID_OUTLINE, window);
            action.setId(getId());
            return action;
    	}
    };

    public static final ActionFactory SHOW_PROPERTY_VIEW = new ActionFactory(
    		"com.dalrono.command.showPropertyView") { //$NON-NLS-1$
    	public IWorkbenchAction create(IWorkbenchWindow window) {
    		if (window == null) {
                throw new IllegalArgumentException();
            }
            IWorkbenchAction action = new ShowViewAction(IPageLayout.ID_PROP_SHEET, window);
            action.setId(getId());
            return action;
    	}
    };
    
    public static final ActionFactory SHOW_PALETTE_VIEW = new ActionFactory(
    		"com.dalrono.command.showPaletteView") { //$NON-NLS-1$
    	public IWorkbenchAction create(IWorkbenchWindow window) {
    		if (window == null) {
                throw new IllegalArgumentException();
            }
            // Same palette id as the perspective's shortcut; if no view is registered under it,
            // the action gets no text or image.
            IWorkbenchAction action = new ShowViewAction("org.eclipse.gef.ui.palette_view", window); //$NON-NLS-1$
            action.setId(getId());
            return action;
    	}
    };
    
    public static final ActionFactory SHOW_CONSOLE_VIEW = new ActionFactory(
    		"com.dalrono.command.showConsoleView") { //$NON-NLS-1$
    	public IWorkbenchAction create(IWorkbenchWindow window) {
    		if (window == null) {
                throw new IllegalArgumentException();
            }
            // Console view id comes from the console plug-in's constant, the same view the
            // perspective places below the editor area.
            IWorkbenchAction action = new ShowViewAction(IConsoleConstants.ID_CONSOLE_VIEW, window);
            action.setId(getId());
            return action;
    	}
    };
}
