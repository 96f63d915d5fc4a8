/*
 * Checks what ApplicationWorkbenchAdvisor leaves in the registries. File > New shows the three
 * model wizards and Other.... The new, import and export wizard registries and the root preference
 * pages hold only ids starting with com.dalrono. postStartup prunes preference pages added later,
 * keeping only the General page of the provisioning node.
 */
package com.dalrono.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.IWizardCategory;
import org.eclipse.ui.wizards.IWizardDescriptor;
import org.eclipse.ui.wizards.IWizardRegistry;
import org.junit.jupiter.api.Test;

class WizardsTest {
	private static final String PROVISIONING = "org.eclipse.equinox.internal.p2.ui.sdk.ProvisioningPreferencePage";
	private final IWorkbench workbench = PlatformUI.getWorkbench();

	@Test
	void newMenuListsThePerspectiveWizardsAndOther() {
		// A throwaway menu lets each contribution item fill real SWT items, so items that expand
		// into several entries, like the wizard shortcut list, yield their labels.
		Menu menu = new Menu(workbench.getActiveWorkbenchWindow().getShell());
		for (IContributionItem item : Menus.menu("fileMenu/new").getItems()) {
			item.fill(menu, -1);
		}
		List<String> labels = Arrays.stream(menu.getItems()).filter(item -> (item.getStyle() & SWT.SEPARATOR) == 0)
				.map(item -> item.getText().replace("&", "").split("\t")[0]).toList();
		menu.dispose();
		assertEquals(List.of("Schematic", "Semantic Model", "Notation Model", "Other..."), labels);
	}

	/**
	 * Flattens a category tree: its own wizards first, then those of each subcategory,
	 * recursively.
	 */
	private static Stream<IWizardDescriptor> wizards(IWizardCategory category) {
		return Stream.concat(Arrays.stream(category.getWizards()),
				Arrays.stream(category.getCategories()).flatMap(WizardsTest::wizards));
	}

	@Test
	void startupKeepsOnlyTheApplicationsPagesAndWizards() {
		for (IWizardRegistry registry : List.of(workbench.getNewWizardRegistry(), workbench.getImportWizardRegistry(),
				workbench.getExportWizardRegistry())) {
			wizards(registry.getRootCategory()).forEach(wizard -> assertTrue(wizard.getId().startsWith("com.dalrono"), wizard.getId()));
		}
		for (String id : List.of(Perspective.SCHEMATIC_WIZARD_ID, Perspective.SEMANTIC_WIZARD_ID, Perspective.NOTATION_WIZARD_ID)) {
			assertNotNull(workbench.getNewWizardRegistry().findWizard(id));
		}
		PreferenceManager manager = workbench.getPreferenceManager();
		assertEquals(List.of(), Arrays.stream(manager.getRootSubNodes()).map(IPreferenceNode::getId)
				.filter(id -> !id.startsWith("com.dalrono")).toList());

		// Builds a provisioning node with two children and a foreign root page, then runs
		// postStartup again; it is expected to drop the foreign page and the trust child while
		// keeping the provisioning node with only its General child.
		PreferenceNode provisioning = new PreferenceNode(PROVISIONING);
		PreferenceNode general = new PreferenceNode(PROVISIONING + ".General");
		provisioning.add(new PreferenceNode("org.eclipse.equinox.internal.p2.ui.sdk.TrustPreferencePage"));
		provisioning.add(general);
		manager.addToRoot(provisioning);
		manager.addToRoot(new PreferenceNode("org.example.Page"));
		new ApplicationWorkbenchAdvisor(new OpenDocumentEventProcessor()).postStartup();
		assertArrayEquals(new IPreferenceNode[] {provisioning}, manager.getRootSubNodes());
		assertArrayEquals(new IPreferenceNode[] {general}, provisioning.getSubNodes());
		// Removing the node leaves the shared preference manager as startup left it for the other
		// tests.
		manager.remove(provisioning);
	}
}
