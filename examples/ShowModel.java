/*
 * Loads one .mvml model and prints each root as an indented tree built from the item delegator's
 * texts and children. It then walks the whole containment tree, prints the property names and
 * value texts of the first State it reaches, and stops. If the model has no State, only the tree
 * is printed.
 */
import java.io.File;
import java.util.Iterator;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.modelversioning.core.impl.UUIDResourceFactoryImpl;
import org.privetec.multiview.MultiviewPackage;
import org.privetec.multiview.State;
import org.privetec.multiview.provider.MultiviewItemProviderAdapterFactory;

/**
 * Does an editor's part for the item providers: loads a .mvml model, prints the tree of texts the
 * item providers give, indented, and the properties of the model's first state.
 *
 * java -cp <classpath> examples/ShowModel.java MODEL.mvml
 */
public class ShowModel {

	public static void main(String[] args) {
		MultiviewPackage.eINSTANCE.eClass();
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("mvml", new UUIDResourceFactoryImpl());
		Resource resource = resourceSet.getResource(URI.createFileURI(new File(args[0]).getAbsolutePath()), true);
		AdapterFactoryItemDelegator delegator = new AdapterFactoryItemDelegator(new MultiviewItemProviderAdapterFactory());
		for (EObject root : resource.getContents())
			print(delegator, root, "");
		// getAllContents visits nested contents too, so a State at any depth is found.
		for (Iterator<EObject> it = resource.getAllContents(); it.hasNext();) {
			EObject o = it.next();
			if (o instanceof State) {
				System.out.println();
				System.out.println("Properties of " + delegator.getText(o) + ":");
				for (IItemPropertyDescriptor d : delegator.getPropertyDescriptors(o))
					System.out.println("  " + d.getDisplayName(o) + " = " + d.getLabelProvider(o).getText(d.getPropertyValue(o)));
				// Returns after the first State, so later States are never shown.
				return;
			}
		}
	}

	/**
	 * The tree follows getChildren from the item providers, not the containment lists directly.
	 * Each level adds two spaces: a root prints with no indent, its child with two spaces, and a
	 * grandchild with four.
	 */
	private static void print(AdapterFactoryItemDelegator delegator, Object object, String indent) {
		System.out.println(indent + delegator.getText(object));
		for (Object child : delegator.getChildren(object))
			print(delegator, child, indent + "  ");
	}
}
