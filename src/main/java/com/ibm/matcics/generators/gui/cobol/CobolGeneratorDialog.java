package com.ibm.matcics.generators.gui.cobol;

import com.ibm.matcics.SourceCodeBuilder;
import com.ibm.matcics.generators.gui.MQIAGeneratorAction;
import com.ibm.matcics.generators.gui.MQIAGeneratorDialog;
import com.ibm.mqac.mqab.common.gui.MQABGUINLSMessageKey;
import com.ibm.mqac.mqab.common.gui.MQABPanel;

/**
 * The COBOL generator wizard: the destination page, then Finish generates the source of the
 * launch element (a message's copybook, a navigator's programs) into the chosen directory.
 */
public class CobolGeneratorDialog extends MQIAGeneratorDialog implements MQABGUINLSMessageKey {

public CobolGeneratorDialog(MQIAGeneratorAction action) {
	super(action);
	initialize();
}

protected void initialize() {
	setName("CobolGeneratorDialog");
	setTitle(xGUIMessage.getNLSMessage(get_ga().getLaunchElement().getTagName().equals("NavigatorType") ? AQM_COBLAG_GUI_TITLE : AQM_COBLMG_GUI_TITLE));
	setModal(true);
	setPanels(new MQABPanel[] { new CobolGeneratorDestinationPanel(this) });
	super.initialize();
	setDefaultButton(getFinish());
}

public void startGeneration() {
	new SourceCodeBuilder(get_ga().getModel(), get_ga().getAttributeGroupModel().getPathname()).generate(get_ga().getLaunchElement());
}
}
