/*
 * Workbench advisor that connects the startup and idle callbacks to a shared file queue and prunes
 * platform contributions. The workbench calls initialize first, then postStartup once its windows
 * are open, then eventLoopIdle whenever the event loop has nothing to do. The same
 * OpenDocumentEventProcessor is drained at both of the last two points. Pruning runs only once, in
 * postStartup, by checking ids against the "com.dalrono" prefix. The p2 provisioning preference
 * page is the only exception that is kept.
 */
package com.dalrono.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.dialogs.WorkbenchWizardElement;
import org.eclipse.ui.internal.wizards.ExportWizardRegistry;
import org.eclipse.ui.internal.wizards.ImportWizardRegistry;
import org.eclipse.ui.internal.wizards.NewWizardRegistry;
import org.eclipse.ui.wizards.IWizardCategory;
import org.eclipse.ui.wizards.IWizardDescriptor;

/**
 * Workbench advisor that opens files queued before startup and while it runs, then hides every
 * preference page and wizard that does not belong to the application.
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
	/**
	 * Queue shared with whoever created this advisor. openFiles empties it, so a file queued once
	 * is opened once, even though both postStartup and eventLoopIdle drain it.
	 */
	private OpenDocumentEventProcessor openDocProcessor;

	public ApplicationWorkbenchAdvisor(OpenDocumentEventProcessor openDocProcessor) {
		this.openDocProcessor = openDocProcessor;
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId() {
		return Perspective.ID;
	}

	
	public void initialize(IWorkbenchConfigurer configurer) {
		// Asks the workbench to save its window state on exit and restore it at the next start.
		configurer.setSaveAndRestore(true);
		super.initialize(configurer);
	}
	
	public void postStartup() {
		// Files queued before startup are opened first, into whatever window is active at that
		// moment; the pruning that follows only changes registries.
		openDocProcessor.openFiles();
		removeUnrelatedPreferenceNodes();
		removeUnrelatedWizards();
		super.postStartup();
	}

	public void eventLoopIdle(Display display) {
		// Files handed to the program while it runs are opened once the event loop is idle.
		openDocProcessor.openFiles();
		super.eventLoopIdle(display);
	}

	/**
	 * Only root preference nodes are checked. An id such as "com.dalrono.x" stays, along with all
	 * its children. The p2 provisioning node stays but loses its Trust child. Any other root, such
	 * as "org.eclipse.ui.Workbench", is removed. Removals wait for the second loop so the
	 * manager's nodes are not changed during the scan.
	 */
	private void removeUnrelatedPreferenceNodes() {
		PreferenceManager manager = PlatformUI.getWorkbench().getPreferenceManager();
		List<IPreferenceNode> nodesToBeRemoved = new ArrayList<IPreferenceNode>();
		for (IPreferenceNode node : manager.getRootSubNodes()) {
			if (node.getId().equalsIgnoreCase("org.eclipse.equinox.internal.p2.ui.sdk.ProvisioningPreferencePage")) {
				node.remove("org.eclipse.equinox.internal.p2.ui.sdk.TrustPreferencePage");
			}
			else if (!node.getId().startsWith("com.dalrono")) {
				nodesToBeRemoved.add(node);
			}
		}
		for (IPreferenceNode node : nodesToBeRemoved) {
			manager.remove(node);
		}
	}

	/**
	 * New, export and import wizards all follow the same rule: any wizard whose id does not start
	 * with "com.dalrono" is removed from its registry.
	 */
	private void removeUnrelatedWizards() {
		NewWizardRegistry newRegistry = (NewWizardRegistry)PlatformUI.getWorkbench().getNewWizardRegistry();
		// getAllWizards walks these categories and all their subcategories. The complete list is
		// built before any removal, so removing extensions does not disturb the walk.
		IWizardCategory[] categories = newRegistry.getRootCategory().getCategories();
		for (IWizardDescriptor wizard : getAllWizards(categories)) {
			if (!wizard.getId().startsWith("com.dalrono")) {
				// The internal element gives access to the declaring extension that
				// removeExtension needs; the cast assumes the registry holds
				// WorkbenchWizardElement instances.
				WorkbenchWizardElement wizardElement = (WorkbenchWizardElement)wizard;
				newRegistry.removeExtension(wizardElement.getConfigurationElement().getDeclaringExtension(),
						new Object[] {wizardElement});
			}
		}
		
		ExportWizardRegistry exportRegistry = (ExportWizardRegistry)PlatformUI.getWorkbench().getExportWizardRegistry();
		categories = exportRegistry.getRootCategory().getCategories();
		for (IWizardDescriptor wizard : getAllWizards(categories)) {
			if (!wizard.getId().startsWith("com.dalrono")) {
				WorkbenchWizardElement wizardElement = (WorkbenchWizardElement)wizard;
				exportRegistry.removeExtension(wizardElement.getConfigurationElement().getDeclaringExtension(),
						new Object[] {wizardElement});
			}
		}
		
		ImportWizardRegistry importRegistry = (ImportWizardRegistry)PlatformUI.getWorkbench().getImportWizardRegistry();
		categories = importRegistry.getRootCategory().getCategories();
		for (IWizardDescriptor wizard : getAllWizards(categories)) {
			if (!wizard.getId().startsWith("com.dalrono")) {
				WorkbenchWizardElement wizardElement = (WorkbenchWizardElement)wizard;
				importRegistry.removeExtension(wizardElement.getConfigurationElement().getDeclaringExtension(),
						new Object[] {wizardElement});
			}
		}
	}
	
	/**
	 * Depth-first: each category's own wizards come before those of its subcategories. For
	 * category A holding w1, with subcategory B holding w2, the result is [w1, w2]. An empty array
	 * gives an empty result.
	 */
	private IWizardDescriptor[] getAllWizards(IWizardCategory[] categories) {
		List<IWizardDescriptor> results = new ArrayList<IWizardDescriptor>();
		for (IWizardCategory wizardCategory : categories) {
			results.addAll(Arrays.asList(wizardCategory.getWizards()));
			results.addAll(Arrays.asList(getAllWizards(wizardCategory.getCategories())));
		}
		return results.toArray(new IWizardDescriptor[0]);
	}
}
