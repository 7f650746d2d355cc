package as.clynx.gui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

/**
 * A panel whose view follows the item chosen in a combo box: a component that is not in
 * noChangingComponents is shown only where its name is that item.
 */
public abstract class JSelectionPanel extends JDefPanel implements ItemListener {

	private static final long serialVersionUID = 1L;

	protected List<Component> noChangingComponents = new ArrayList<Component>();
	protected DependentPanel dependencePanel;
	protected String currentItem;


	public void setDependencePanel(DependentPanel dependencePanel) {
		this.dependencePanel = dependencePanel;
	}


	public void itemStateChanged(ItemEvent e) {
		// A change fires DESELECTED for the old item and SELECTED for the new one; only the latter
		// switches the view.
		if (e.getStateChange() == ItemEvent.SELECTED) switchViewTo(e.getItem().toString());
	}


	protected void switchViewTo(String item) {
		currentItem = item;
		// A component without a name is hidden, since the item never equals null.
		for (Component component : getComponents())
			if (!noChangingComponents.contains(component)) component.setVisible(item.equals(component.getName()));
		// updatePanel runs after the visibility change, with currentItem already set.
		updatePanel();
	}


	protected abstract void updatePanel();
}
