/*
 * Builds a modal, fixed-size About dialog whose title, texts and title font are read from the
 * application framework's ResourceMap for this class, so changing what it shows means editing
 * resources rather than code. The Close button gets its action from the framework's ActionMap,
 * which exposes the @Action method closeAboutBox under its method name. That button is also made
 * the root pane's default button. A GroupLayout stacks the labels and places the button at the
 * trailing edge.
 */
package dortera;

import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/** The About box of the DorteRa application: title, version, vendor and description. */
public class DorteRaAboutBox extends JDialog {

    public DorteRaAboutBox(Frame parent) {
        super(parent);
        initComponents();
        // Must follow initComponents, which creates closeButton; pressing Enter then triggers
        // Close.
        getRootPane().setDefaultButton(closeButton);
    }

    /**
     * The ActionMap key is this method's name, looked up in initComponents, so renaming the method
     * breaks the button's action.
     */
    @Action
    // close the about dialog ("Close" button)
    public void closeAboutBox() {
        dispose();
    }

    private void initComponents() {

        closeButton = new JButton();
        appTitleLabel = new JLabel();
        versionLabel = new JLabel();
        appVersionLabel = new JLabel();
        vendorLabel = new JLabel();
        appVendorLabel = new JLabel();
        appDescLabel = new JLabel();

        // Closing through the title bar disposes the dialog, just as closeAboutBox does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceMap resourceMap = Application.getInstance(dortera.DorteRaApp.class).getContext().getResourceMap(DorteRaAboutBox.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        // Modal: showing the dialog blocks its caller until the dialog is closed.
        setModal(true);
        // The names set here let callers locate components, as the tests do with closeButton.
        setName("aboutBox"); // NOI18N
        setResizable(false);

        // Bound to this instance so the action invokes closeAboutBox on this dialog.
        ActionMap actionMap = Application.getInstance(dortera.DorteRaApp.class).getContext().getActionMap(DorteRaAboutBox.class, this);
        // The action also supplies the button's text.
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N

        appTitleLabel.setFont(resourceMap.getFont("appTitleLabel.font")); // NOI18N
        appTitleLabel.setText(resourceMap.getString("Application.title")); // NOI18N
        appTitleLabel.setName("appTitleLabel"); // NOI18N

        versionLabel.setText(resourceMap.getString("versionLabel.text")); // NOI18N
        versionLabel.setName("versionLabel"); // NOI18N

        appVersionLabel.setText(resourceMap.getString("Application.version")); // NOI18N
        appVersionLabel.setName("appVersionLabel"); // NOI18N

        vendorLabel.setText(resourceMap.getString("vendorLabel.text")); // NOI18N
        vendorLabel.setName("vendorLabel"); // NOI18N

        appVendorLabel.setText(resourceMap.getString("Application.vendor")); // NOI18N
        appVendorLabel.setName("appVendorLabel"); // NOI18N

        appDescLabel.setText(resourceMap.getString("Application.description")); // NOI18N
        appDescLabel.setName("appDescLabel"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, captions sit in one column and values in the next, title and description
        // span both, and Close aligns to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(appTitleLabel)
                    .addComponent(appDescLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(versionLabel)
                            .addComponent(vendorLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(appVersionLabel)
                            .addComponent(appVendorLabel)))
                    .addComponent(closeButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Vertically, the title and description come first, then the version and vendor rows with
        // caption and value on a shared baseline, then Close.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(appTitleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(appDescLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(versionLabel)
                    .addComponent(appVersionLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(vendorLabel)
                    .addComponent(appVendorLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(closeButton)
                .addContainerGap())
        );

        // Sizes the dialog to its preferred layout; because it is not resizable, the user cannot
        // change that size.
        pack();
    }

    /**
     * All fields are created in initComponents and stay non-null afterwards.
     */
    private JButton closeButton;
    private JLabel appTitleLabel;
    private JLabel versionLabel;
    private JLabel appVersionLabel;
    private JLabel vendorLabel;
    private JLabel appVendorLabel;
    private JLabel appDescLabel;
}
