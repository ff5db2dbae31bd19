/*
 * Builds the main window of a Windows desktop front end that assembles, debugs, programs and
 * cleans a project by running batch files in a project directory. The constructor lays out the
 * form, ties the framework status bar to task events, finds the install directory from README.TXT
 * in the working directory, and starts a one-second poll timer. Buttons build a "cmd /C" command
 * line from the path and project fields and pass it to PB_SysExPre, which clears the output pane,
 * starts the busy animation, runs the command on a background thread and records in Post_Phase
 * what to do afterwards. The timer calls PB_SysExPost, which waits for that thread to end, then
 * restores the idle state and, for phase 2, shows the captured console output with ERROR lines
 * highlighted. A menu entry writes the four batch files into the project directory and copies
 * support files there from the install directory. All pane output goes through MainwPrintf, whose
 * "#" prefix codes pick the text style.
 */
package dortera;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;

/**
 * Main frame view. It holds the widgets, the status-bar timers, the install path and the one
 * background command that may run at a time.
 */
public class DorteRaView extends FrameView {

    /**
     * The widgets must exist before anything below touches them, so initComponents runs first.
     * After that the status bar is configured from the resource map, the poll timer is started,
     * and Install_Path is resolved.
     */
    public DorteRaView(SingleFrameApplication app) {
        super(app);

        initComponents();

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // Delay in milliseconds after which a status message is cleared. getInteger returns an
        // Integer, so a missing key fails on unboxing here.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        // Fires once per restart, not periodically, so a message is cleared a single time.
        messageTimer.setRepeats(false);
        // Milliseconds between frames of the busy animation.
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Fills all 15 slots from the keys "StatusBar.busyIcons[0]" to "StatusBar.busyIcons[14]".
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        // Each tick shows the next busy icon. The same timer is also started and stopped directly
        // by PB_SysExPre and PB_SysExPost for external commands.
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Wraps around the array. For example, index 14 becomes (14 + 1) % 15 = 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        // The idle icon is shown whenever nothing is running. It is restored on "done" and at the
        // end of PB_SysExPost.
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        // The progress bar stays hidden until a task reports "started" or "progress".
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Reacts to the framework's task events: "started", "done", "message" and "progress". Any
        // other property name is ignored.
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                // The animation restarts from frame 0 only if it is not already running, so
                // overlapping task starts do not reset it.
                if ("started".equals(propertyName)) {
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    String text = (String) (evt.getNewValue());
                    statusMessageLabel.setText((text == null) ? "" : text);
                    // Each new message restarts the clearing countdown, so the label stays visible
                    // for the full timeout after its latest update.
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });

// =========================================================================
//                              FROM HERE ON OWN STUFF
// =========================================================================
        // polls once a second for completion of the external command
        MainwTimer = new Timer(1000, new ActionListener() {

            // Swing timers fire on the event thread, so PB_SysExPost runs on the same thread as
            // the button handlers and can touch widgets directly.
            public void actionPerformed(ActionEvent e) {
                PB_SysExPost();
            }
        });
        // Runs for the life of the view and polls every second, even when no command is pending.
        // PB_SysExPost returns early in that case.
        MainwTimer.start();

        // Derives the install directory from the current working directory, where README.TXT is
        // expected to sit.
        try {
            File testfile = new File("README.TXT");
            // getCanonicalPath resolves the name against the working directory even if the file
            // does not exist, and throws IOException on failure.
            Install_Path = testfile.getCanonicalPath();

            if (Install_Path != null) {
                // Strips the file name and leaves the directory with its trailing separator. For
                // example, "C:\tools\README.TXT" becomes "C:\tools\", so names such as
                // "KCPSM3.exe" can be appended directly.
                Install_Path = Install_Path.replaceAll("README.TXT", "");
            } else {
                Install_Path = "-invalid-";
            }
        } catch (IOException ex) {
            // If resolving fails, the error is logged and Install_Path keeps its default value of
            // null.
            Logger.getLogger(DorteRaView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Action
    // show about dialog ("About" entry in "Help" menu)
    public void showAboutBox() {
        // The about box is built once, centred on the main frame, and then reused on each later
        // call.
        if (aboutBox == null) {
            JFrame mainFrame = DorteRaApp.getApplication().getMainFrame();
            aboutBox = new DorteRaAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        // show() is the framework call that displays the dialog as part of the application.
        DorteRaApp.getApplication().show(aboutBox);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form-editor code. It creates each widget, loads its text, fonts and action commands from
        // the resource map, and wires each button and custom menu item to its handler. It then
        // lays out the main panel and the status panel and installs them in the frame.
        mainPanel = new JPanel();
        jTF_Title = new JTextField();
        jTextField1 = new JTextField();
        jTF_devpath = new JTextField();
        jTextField3 = new JTextField();
        jTF_srcproj = new JTextField();
        jB_assemble = new JButton();
        jB_debug = new JButton();
        jB_program = new JButton();
        jB_cleanup = new JButton();
        jScrollPane1 = new JScrollPane();
        jTP_mainw = new JTextPane();
        menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu();
        jMI_ShowStatus = new JMenuItem();
        jMI_GenerateBF = new JMenuItem();
        JMenuItem exitMenuItem = new JMenuItem();
        JMenu helpMenu = new JMenu();
        jMI_BOverview = new JMenuItem();
        JMenuItem aboutMenuItem = new JMenuItem();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusMessageLabel = new JLabel();
        statusAnimationLabel = new JLabel();
        progressBar = new JProgressBar();
        jTF_Status = new JTextField();

        mainPanel.setName("mainPanel"); // NOI18N

        jTF_Title.setEditable(false);
        // Resource lookup keyed by this view class. Every getString, getFont and getColor call
        // below reads from this resource map.
        ResourceMap resourceMap = Application.getInstance(dortera.DorteRaApp.class).getContext().getResourceMap(DorteRaView.class);
        jTF_Title.setFont(resourceMap.getFont("jTF_Title.font")); // NOI18N
        jTF_Title.setHorizontalAlignment(JTextField.CENTER);
        jTF_Title.setText(resourceMap.getString("jTF_Title.text")); // NOI18N
        jTF_Title.setBorder(BorderFactory.createEtchedBorder());
        jTF_Title.setName("jTF_Title"); // NOI18N

        jTextField1.setEditable(false);
        jTextField1.setFont(resourceMap.getFont("jTextField1.font")); // NOI18N
        jTextField1.setText(resourceMap.getString("jTextField1.text")); // NOI18N
        // The label-like text fields are read-only with no border, so they look like captions
        // beside the editable path and project fields.
        jTextField1.setBorder(null);
        jTextField1.setName("jTextField1"); // NOI18N

        jTF_devpath.setText(resourceMap.getString("jTF_devpath.text")); // NOI18N
        jTF_devpath.setToolTipText(resourceMap.getString("jTF_devpath.toolTipText")); // NOI18N
        jTF_devpath.setName("jTF_devpath"); // NOI18N

        jTextField3.setEditable(false);
        jTextField3.setFont(resourceMap.getFont("jTextField3.font")); // NOI18N
        jTextField3.setText(resourceMap.getString("jTextField3.text")); // NOI18N
        jTextField3.setBorder(null);
        jTextField3.setName("jTextField3"); // NOI18N

        jTF_srcproj.setText(resourceMap.getString("jTF_srcproj.text")); // NOI18N
        jTF_srcproj.setToolTipText(resourceMap.getString("jTF_srcproj.toolTipText")); // NOI18N
        jTF_srcproj.setName("jTF_srcproj"); // NOI18N

        jB_assemble.setText(resourceMap.getString("jB_assemble.text")); // NOI18N
        jB_assemble.setActionCommand(resourceMap.getString("jB_assemble.actionCommand")); // NOI18N
        jB_assemble.setName("jB_assemble"); // NOI18N
        jB_assemble.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jB_assembleActionPerformed(evt);
            }
        });

        jB_debug.setText(resourceMap.getString("jB_debug.text")); // NOI18N
        jB_debug.setActionCommand(resourceMap.getString("jB_debug.actionCommand")); // NOI18N
        jB_debug.setName("jB_debug"); // NOI18N
        jB_debug.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jB_debugActionPerformed(evt);
            }
        });

        jB_program.setText(resourceMap.getString("jB_program.text")); // NOI18N
        jB_program.setActionCommand(resourceMap.getString("jB_program.actionCommand")); // NOI18N
        jB_program.setName("jB_program"); // NOI18N
        jB_program.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jB_programActionPerformed(evt);
            }
        });

        jB_cleanup.setText(resourceMap.getString("jB_cleanup.text")); // NOI18N
        jB_cleanup.setActionCommand(resourceMap.getString("jB_cleanup.actionCommand")); // NOI18N
        jB_cleanup.setName("jB_cleanup"); // NOI18N
        jB_cleanup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jB_cleanupActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The output pane is read-only, and only MainwPrintf adds text to it.
        jTP_mainw.setEditable(false);
        jTP_mainw.setFont(resourceMap.getFont("jTP_mainw.font")); // NOI18N
        jTP_mainw.setName("jTP_mainw"); // NOI18N
        jScrollPane1.setViewportView(jTP_mainw);

        // Horizontal layout: the title spans the full width; below it the caption and the four
        // buttons sit next to the path field, caption and project field; the scrolling output pane
        // takes the rest.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTF_Title, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addComponent(jB_assemble)
                        .addGap(18, 18, 18)
                        .addComponent(jB_debug)
                        .addGap(18, 18, 18)
                        .addComponent(jB_program)
                        .addGap(18, 18, 18)
                        .addComponent(jB_cleanup))
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addComponent(jTF_devpath, GroupLayout.PREFERRED_SIZE, 329, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTF_srcproj, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 689, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertical layout, top to bottom: title, the row of fields, the row of buttons, then the
        // output pane, which absorbs any extra height.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(jTF_Title, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTF_devpath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTF_srcproj, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jB_assemble)
                    .addComponent(jB_debug)
                    .addComponent(jB_program)
                    .addComponent(jB_cleanup))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
                .addContainerGap())
        );

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        jMI_ShowStatus.setText(resourceMap.getString("jMI_ShowStatus.text")); // NOI18N
        jMI_ShowStatus.setActionCommand(resourceMap.getString("jMI_ShowStatus.actionCommand")); // NOI18N
        jMI_ShowStatus.setName("jMI_ShowStatus"); // NOI18N
        jMI_ShowStatus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMI_ShowStatusActionPerformed(evt);
            }
        });
        fileMenu.add(jMI_ShowStatus);

        jMI_GenerateBF.setText(resourceMap.getString("jMI_GenerateBF.text")); // NOI18N
        jMI_GenerateBF.setActionCommand(resourceMap.getString("jMI_GenerateBF.actionCommand")); // NOI18N
        jMI_GenerateBF.setName("jMI_GenerateBF"); // NOI18N
        jMI_GenerateBF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMI_GenerateBFActionPerformed(evt);
            }
        });
        fileMenu.add(jMI_GenerateBF);

        // Actions annotated with @Action on this view, plus the framework's built-in "quit", are
        // looked up by name here.
        ActionMap actionMap = Application.getInstance(dortera.DorteRaApp.class).getContext().getActionMap(DorteRaView.class, this);
        // Exit goes through the framework's "quit" action and not through a handler in this class.
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        jMI_BOverview.setText(resourceMap.getString("jMI_BOverview.text")); // NOI18N
        jMI_BOverview.setActionCommand(resourceMap.getString("jMI_BOverview.actionCommand")); // NOI18N
        jMI_BOverview.setName("jMI_BOverview"); // NOI18N
        jMI_BOverview.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMI_BOverviewActionPerformed(evt);
            }
        });
        helpMenu.add(jMI_BOverview);

        // Binds the About item to showAboutBox through its @Action name.
        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(JLabel.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        // Read-only status line in the status bar. The handlers and PB_SysExPost update it as
        // commands start and finish.
        jTF_Status.setEditable(false);
        jTF_Status.setFont(resourceMap.getFont("jTF_Status.font")); // NOI18N
        jTF_Status.setForeground(resourceMap.getColor("jTF_Status.foreground")); // NOI18N
        jTF_Status.setText(resourceMap.getString("jTF_Status.text")); // NOI18N
        jTF_Status.setName("jTF_Status"); // NOI18N

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // Status bar row: the message label, the stretching status field, the progress bar and
        // then the animation icon.
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusMessageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTF_Status, GroupLayout.DEFAULT_SIZE, 513, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusAnimationLabel)
                .addContainerGap())
        );
        // The separator is fixed at 2 pixels high above the status row. The labels and progress
        // bar share a baseline and sit 3 pixels above the bottom.
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(statusPanelLayout.createSequentialGroup()
                        .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(statusMessageLabel)
                            .addComponent(statusAnimationLabel)
                            .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(3, 3, 3))
                    .addComponent(jTF_Status, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );

        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    private void jMI_BOverviewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMI_BOverviewActionPerformed
        // Like every handler here except the about box, this does nothing while an external
        // command thread is still alive.
        if(Cmd_Thread != null && Cmd_Thread.isAlive()) return;

        // Runs only if the item's action command from the resource map equals "Overview". Any
        // other value makes the click a no-op.
        if(jMI_BOverview.getActionCommand().equals("Overview")){
              // Clears the pane. Each following line uses a "#" prefix to pick its style in
              // MainwPrintf.
              MainwPrintf(null);
              MainwPrintf("#2PicoTool V0.2a\n");
              MainwPrintf("  Assemble, debug, execute PicoBlaze programs from a single tool\n");
              MainwPrintf("  PicoTool is free!\n\n");
              MainwPrintf("  The following tools need to be installed on your system:\n");
              MainwPrintf("    IMPACT (Xilinx)\n");
              MainwPrintf("    KCPSM3 assembler (Xilinx)\n");
              MainwPrintf("    pBlazIDE374 debugger (Mediatronix)\n\n");
              MainwPrintf("#0    (c) 2009 Example Institute, Sample Lab\n");
              MainwPrintf("#0        GNU GENERAL PUBLIC LICENSE - Version 2, June 1991\n\n");
              MainwPrintf("#3        <contact@mail.example>                     \n");
        }
    }//GEN-LAST:event_jMI_BOverviewActionPerformed

    private void jMI_GenerateBFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMI_GenerateBFActionPerformed
        String bstr;
        boolean copy_err = false;
        boolean srcpath_exists = false;
        // The locals above are declared before this guard, but none of them is used if a command
        // is still running.
        if(Cmd_Thread != null && Cmd_Thread.isAlive()) return;

        // Forward slashes become backslashes, because the path is written into batch commands that
        // use Windows separators.
        String source_path = jTF_devpath.getText().replace( '/', '\\');
        // Runs only when the action command is "GenBatFiles". Otherwise the click does nothing.
        if(jMI_GenerateBF.getActionCommand().equals("GenBatFiles")){
            jTF_Status.setText("Generating batch files");
            MainwPrintf(null);
            MainwPrintf("#2Attempting to create new batch files...\n");
            // File creation goes ahead only if the project path is an existing directory and is
            // not the install directory.
            File testfile = new File(source_path);
            srcpath_exists = testfile.isDirectory();

            if(!srcpath_exists){
                MainwPrintf("#7\nAbove source path is invalid or does not exist.\n\n");
            }else if(new File(Install_Path).equals(testfile.getAbsoluteFile().toPath().normalize().toFile())){
                MainwPrintf("#7Install path == development path (not a good idea)\n");
                MainwPrintf("#7  no files will be created\n");
            }else{
                try {
                    // Each batch file is written, echoed to the pane line by line, and closed
                    // before the next file is opened. An exception jumps to the catch block and
                    // skips the remaining files.
                    OutputStreamWriter fwriter = new OutputStreamWriter(new FileOutputStream(source_path+"\\PB_ass.bat"));
                    BufferedWriter fout = new BufferedWriter(fwriter);
                    MainwPrintf("\n1. PG_ass.bat:\n");
                    bstr = "@echo off";           fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "cd /D " + source_path;fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    // The assembler is called by its full install path on %1.psm, and its console
                    // output is redirected to the file named by %2. The assemble and program
                    // buttons pass "txtw$$.tmp" as %2.
                    bstr = "\"" + Install_Path + "KCPSM3.exe\" %1.psm > %2";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "echo PB_ass done."  ; fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");

                    // Closing flushes the buffered writer, so the file holds all its lines before
                    // the next one is started.
                    fout.close();
                                                    
                    fwriter = new OutputStreamWriter(new FileOutputStream(source_path+"\\PB_deb.bat"));
                    fout = new BufferedWriter(fwriter);
                    MainwPrintf("\n2. PG_deb.bat:\n");
                    bstr = "@echo off";           fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "cd /D " + source_path;fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    // The debug script first runs the jar from the install directory on the
                    // project name, producing %1_mtx.psm. It then opens the debugger on that file.
                    bstr = "java -jar \"" + Install_Path + "DalbeVio.jar\" %1 >%1_mtx.psm";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "\"" + Install_Path + "pBlazIDE374.exe\" %1_mtx.psm";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "echo PB_deb done."  ; fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");

                    fout.close();

                    fwriter = new OutputStreamWriter(new FileOutputStream(source_path+"\\PB_prog.bat"));
                    fout = new BufferedWriter(fwriter);
                    MainwPrintf("\n3. PG_prog.bat:\n");
                    bstr = "@echo off";           fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "cd /D " + source_path;fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    // The programming script goes on only if %1.vhd exists, which it checks as a
                    // sign that assembly has succeeded. Otherwise it jumps to l_err and reports
                    // failure.
                    bstr = "if not exist %1.vhd goto l_err";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "echo generating svf file from hex..."; fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "\"" + Install_Path + "hex2svf\" %1.hex %1.svf";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "echo generating xsvf file from svf..."; fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "\"" + Install_Path + "svf2xsvf\" -d -i %1.svf -o sxvftmp.xsvf";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "echo executing iMPACT xsvf-player..."; fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    // Runs the programming tool in batch mode with impactsxvf.cmd, which is one of
                    // the files copied into the project directory below. Its output is redirected
                    // to %2 for PB_SysExPost to show.
                    bstr = "impact -batch impactsxvf.cmd >%2";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "echo  ...xsvf-player done."; fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    // Skips the error message on the success path, so both paths end at l_end.
                    bstr = "goto l_end";          fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = ":l_err";              fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "echo assembly of %1.psm failed, goodbye."; fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = ":l_end";              fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "echo PB_prog done."   ; fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");

                    fout.close();

                    fwriter = new OutputStreamWriter(new FileOutputStream(source_path+"\\PB_clean.bat"));
                    fout = new BufferedWriter(fwriter);
                    MainwPrintf("\n4. PB_clean.bat:\n");
                    bstr = "@echo off";           fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "cd /D " + source_path;fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "echo Cleaning up project %1 ...";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    // The cleanup script deletes the outputs generated for project %1, and each
                    // delete is guarded by an existence check.
                    bstr = "if exist .\\%1.COE      del %1.COE";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\%1.DEC      del %1.DEC";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\%1.FMT      del %1.FMT";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\%1.HEX      del %1.HEX";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\%1.LOG      del %1.LOG";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\%1.M        del %1.M";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\%1.MEM      del %1.MEM";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\%1.V        del %1.V";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\%1.VHD      del %1.VHD";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\%1_mtx.psm  del %1_mtx.psm";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\sxvftmp.xsvf  del sxvftmp.xsvf";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\CONSTANT.TXT  del CONSTANT.TXT";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "if exist .\\LABELS.TXT  del LABELS.TXT";
                                                  fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    // Deletes every PASS*.DAT file without asking for confirmation.
                    bstr = "del /Q PASS*.DAT";    fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");
                    bstr = "echo PB_clean done."; fout.write(bstr); fout.newLine(); MainwPrintf("   " + bstr + "\n");

                    fout.close();
                } catch (Exception ex) {
                    MainwPrintf("#7\n*** " + ex.getMessage() + "\n");
                    Logger.getLogger(DorteRaView.class.getName()).log(Level.SEVERE, null, ex);
                }

                // The copy step runs even if writing a batch file failed above.
                MainwPrintf("#2\ncopies of development files to target directory...\n");
                for(int k=0;k<localCopies.length;k++) {
                    MainwPrintf(String.format("  %d. copying %s...\n", k+1, localCopies[k]));
                    // cmd's built-in copy overwrites without asking because of /Y. The source is
                    // the install directory plus the file name, and the target is the project
                    // directory.
                    String[] copy_cmd = {"cmd", "/C", "copy", "/Y", Install_Path + localCopies[k], source_path};
                    // run the copy command, continue without waiting for it
                    try {
                        Runtime.getRuntime().exec(copy_cmd);
                    } catch (IOException ex) {
                        MainwPrintf(String.format("  *** %s: (%s).\n", localCopies[k], ex.getMessage()));
                        copy_err = true;
                    }
                }
                // copy_err is set only when exec itself throws an exception.
                if(copy_err) MainwPrintf("#7\n*** some files not found - installation incomplete?\n");
            }
            // This status text is set whichever branch was taken above, including the invalid-path
            // and same-directory cases.
            jTF_Status.setText("...done generating batch files.");
        }
}//GEN-LAST:event_jMI_GenerateBFActionPerformed

    /**
     * Runs PB_ass.bat in the project directory through PB_SysExPre, with phase 2 so the
     * assembler's redirected output is shown when it finishes.
     */
    private void jB_assembleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jB_assembleActionPerformed
        if(Cmd_Thread != null && Cmd_Thread.isAlive()) return;

        // Runs only when the button's action command equals "assemble".
        if(jB_assemble.getActionCommand().equals("assemble")){
              jTF_Status.setText("Invoking KCPSM3 assembler...");
              // The command is the quoted project directory plus "\PB_ass", then the project name
              // as %1 and the output file name as %2.
              String task_cmd = "\"" + jTF_devpath.getText().replace( '/', '\\') + "\\PB_ass\" " + jTF_srcproj.getText() + " txtw$$.tmp";
              // Phase 2 tells PB_SysExPost to read txtw$$.tmp from the project directory once the
              // command has ended.
              PB_SysExPre(task_cmd, 2);
        }
    }//GEN-LAST:event_jB_assembleActionPerformed

    private void jB_debugActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jB_debugActionPerformed
        if(Cmd_Thread != null && Cmd_Thread.isAlive()) return;

        if(jB_debug.getActionCommand().equals("debug")){
              jTF_Status.setText("Invoking Mediatronics IDE (debugger)...");
              // The debug script takes only the project name. No output file is passed.
              String task_cmd = "\"" + jTF_devpath.getText().replace( '/', '\\') + "\\PB_deb\" " + jTF_srcproj.getText();
              // Phase 1 only restores the idle state on completion, with no output to read.
              PB_SysExPre(task_cmd, 1);
        }
    }//GEN-LAST:event_jB_debugActionPerformed

    private void jB_programActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jB_programActionPerformed
        if(Cmd_Thread != null && Cmd_Thread.isAlive()) return;

        if(jB_program.getActionCommand().equals("program")){
              jTF_Status.setText("Invoking XSFV player...");
              // Same pattern as assemble: the project name is %1 and txtw$$.tmp is %2, where the
              // script redirects its output.
              String task_cmd = "\"" + jTF_devpath.getText().replace( '/', '\\') + "\\PB_prog\" " + jTF_srcproj.getText() + " txtw$$.tmp";
              PB_SysExPre(task_cmd, 2);
        }
    }//GEN-LAST:event_jB_programActionPerformed

    private void jB_cleanupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jB_cleanupActionPerformed
        if(Cmd_Thread != null && Cmd_Thread.isAlive()) return;
        if(jB_cleanup.getActionCommand().equals("cleanup")){
              jTF_Status.setText("cleaning up temporary files...");
              // Runs PB_clean.bat for the current project. Phase 1 means nothing is read
              // afterwards.
              String task_cmd = "\"" + jTF_devpath.getText().replace( '/', '\\') + "\\PB_clean\" " + jTF_srcproj.getText();
              PB_SysExPre(task_cmd, 1);
        }
}//GEN-LAST:event_jB_cleanupActionPerformed

    /**
     * Reports the install path, the project path, and whether each batch file and the project's
     * .psm source exist in the project directory.
     */
    private void jMI_ShowStatusActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMI_ShowStatusActionPerformed
        File tf;
        String dev_path = jTF_devpath.getText();
        String source_file = jTF_srcproj.getText() + ".psm";
        if(Cmd_Thread != null && Cmd_Thread.isAlive()) return;

        // Runs only when the action command is "StatusRep".
        if(jMI_ShowStatus.getActionCommand().equals("StatusRep")){
              MainwPrintf(null);
              MainwPrintf("#2Status of PicoTool V0.2a Installation\n");
              MainwPrintf("\n  Install prefix => " + Install_Path + "\n");
              MainwPrintf("  Project path   => " + jTF_devpath.getText() + "\n");
              MainwPrintf("  Command files  =>\n");

              // The path is used as typed with a "/" joiner, which java.io.File accepts on Windows
              // as well.
              tf  = new File(dev_path + "/PB_ass.bat");
              if(tf.exists()){
                MainwPrintf("    PB_ass.bat   : yes\n");
              } else {
                MainwPrintf("    PB_ass.bat   : no\n");
              }

              tf  = new File(dev_path + "/PB_deb.bat");
              if(tf.exists()){
                MainwPrintf("    PB_deb.bat   : yes\n");
              } else {
                MainwPrintf("    PB_deb.bat   : no\n");
              }

              tf  = new File(dev_path + "/PB_prog.bat");
              if(tf.exists()){
                MainwPrintf("    PB_prog.bat  : yes\n");
              } else {
                MainwPrintf("    PB_prog.bat  : no\n");
              }

              tf  = new File(dev_path + "/PB_clean.bat");
              if(tf.exists()){
                MainwPrintf("    PB_clean.bat : yes\n");
              } else {
                MainwPrintf("    PB_clean.bat : no\n");
              }

              // The source file name is the project field plus ".psm". For example, "demo" becomes
              // "demo.psm".
              tf  = new File(dev_path + "/" + source_file);
              if(tf.exists()){
                MainwPrintf("    " + source_file + " : yes  (your source file)\n");
              } else {
                MainwPrintf("    " + source_file + " : no   (your source file)\n");
              }

              // "#6" styles this hint as bold green on a dark background.
              MainwPrintf("#6\nIf any of the .bat file does not exist use \"Generate Batch Files\" from the file menu.\n");
        }
}//GEN-LAST:event_jMI_ShowStatusActionPerformed

    // prints to the main window; null clears it, a leading "#<c>" selects the text style
    private void MainwPrintf(String sinfo){
        // Appends styled text to the output pane, or clears it when passed null. Every pane
        // message in this class goes through here.
        try {
              Document doc = jTP_mainw.getStyledDocument();
              // Null is the clear signal: it removes the whole document from offset 0 to its
              // current length.
              if(sinfo == null){
                doc.remove(0,doc.getLength());
              }else{
                // TextSet is shared across calls, so it is reset to plain black on white before
                // each line. Without this, a previous line's style would carry over.
                StyleConstants.setBold(TextSet, false);
                StyleConstants.setItalic(TextSet, false);
                StyleConstants.setForeground(TextSet, Color.BLACK);
                StyleConstants.setBackground(TextSet,Color.WHITE);
                // The first two characters, "#" and a code, are removed from the text. For
                // example, "#2Attempting..." prints "Attempting..." in bold blue.
                if(sinfo.startsWith("#")){
                  // A code from '0' to '6' picks a fixed style. Any other code, such as '7' or
                  // 'r', falls through to the default of bold red.
                  char prefix = sinfo.charAt(1);
                  sinfo = sinfo.substring(2);
                  switch(prefix){
                    case '0':
                      StyleConstants.setItalic(TextSet, true);
                      break;
                    case '1':
                      StyleConstants.setBold  (TextSet, true);
                      break;
                    case '2':
                      StyleConstants.setBold(TextSet, true);
                      StyleConstants.setForeground(TextSet, Color.BLUE);
                      break;
                    case '3':
                      StyleConstants.setBackground(TextSet, Color.decode("0xE0E0E0"));
                      break;
                    case '4':
                      StyleConstants.setBackground(TextSet, Color.decode("0xA0A0A0"));
                      break;
                    case '5':
                      StyleConstants.setBackground(TextSet, Color.yellow);
                      break;
                    case '6':
                      StyleConstants.setBold(TextSet, true);
                      StyleConstants.setForeground(TextSet, Color.green);
                      StyleConstants.setBackground(TextSet, Color.decode("0x404040"));
                      break;
                    default:
                      StyleConstants.setBold  (TextSet, true);
                      StyleConstants.setForeground(TextSet, Color.RED);
                  }// case
                }//if
                // Also makes TextSet the pane's current character attributes, replacing any
                // earlier ones because of the true flag.
                jTP_mainw.setCharacterAttributes(TextSet, true);
                // Text is always appended at the end of the document, with this call's attributes.
                doc.insertString(doc.getLength(), sinfo, TextSet);
             }// else
        } catch (BadLocationException ex) {
            Logger.getLogger(DorteRaView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Starts tcmd through cmd on a background thread and stores pf in Post_Phase for PB_SysExPost:
     * 1 means finish only, and 2 means also show txtw$$.tmp.
     */
    private void PB_SysExPre(String tcmd, int pf){
    // start an external command in a background thread
        MainwPrintf(null);
        MainwPrintf("#6Executing " + tcmd + "...\n");
        // The busy animation is started directly here. PB_SysExPost stops it, because no framework
        // task event is involved.
        busyIconTimer.start();
        // A batch file is not an executable, so it runs through the command interpreter. For
        // example, devpath "C:/proj" and project "demo" for assemble give the arguments "cmd",
        // "/C" and "\"C:\proj\PB_ass\" demo txtw$$.tmp".
        Ext_Cmd = new ExtCmdThread(new String[]{"cmd", "/C", tcmd});
        // Cmd_Thread is the only record of the running command. Every handler checks it to refuse
        // a second command while this one is alive.
        Cmd_Thread = new Thread(Ext_Cmd);
        Cmd_Thread.start();
        // Set after the thread starts. This is not raced by the poll, because PB_SysExPost runs on
        // this same event thread and cannot run in between.
        Post_Phase = pf;
    }

    /**
     * Called every second by MainwTimer. It acts once per command: only after the thread has ended
     * and while Post_Phase is non-zero. It then resets Post_Phase to 0.
     */
    private void PB_SysExPost(){
        // end of external process execution, check for errors, display messages, ...
        int k;
        String dev_path = jTF_devpath.getText().replace( '/', '\\');
        
        // is the process still running?
        if(Cmd_Thread != null && Cmd_Thread.isAlive()) return;
        // Phase 0 means either that nothing was started or that this command has already been
        // handled, so the completion steps do not repeat.
        if(Post_Phase == 0) return;                // no pending external process
        // Appends to the "Executing" line written by PB_SysExPre.
        MainwPrintf("...done.\n");
        busyIconTimer.stop();
        statusAnimationLabel.setIcon(idleIcon);
        jTF_Status.setText("...external command has completed.");

        // Only phase 2 commands redirect their console output into txtw$$.tmp in the project
        // directory.
        if(Post_Phase == 2){
            try {
              k = 0;
              String line;
              // The project path is taken from the field at poll time, with forward slashes turned
              // into backslashes.
              BufferedReader fi = new BufferedReader(new InputStreamReader(new FileInputStream(dev_path + "\\txtw$$.tmp")));
              MainwPrintf("#4\n---------- Start of console message... ----------\n");

              // k counts the highlighted lines: 0 means normal output, and 1 to 6 means the line
              // is shown in red.
              while((line = fi.readLine()) != null){
                // Worked example: a line starting with "ERROR" sets k to 1. It and the next five
                // lines print red as k goes 2, 3, 4, 5, 6 and then 7, which resets k to 0. A later
                // ERROR line within that span restarts the count at 1.
                if(line.startsWith("ERROR")) k = 1;             // scan for error
                if(k == 0)  MainwPrintf(line + "\n");           // display normal message
                else {
                   // "#r" is not a defined style code, so MainwPrintf uses its default of bold
                   // red.
                   MainwPrintf("#r" + line + "\n");             // display error line and the following lines in red
                   k++;
                   if(k >= 7) k = 0;
                }
              }
              // Closed only when reading completes. On an exception the code goes straight to the
              // catch block.
              fi.close();
              MainwPrintf("#4\n---------- ...end of console message. -----------\n");
            } catch (Exception ex) {
              // Any read failure, including a missing tmp file, is reported in red together with
              // the exception message.
              MainwPrintf("#r\n *** tmp file not found - check installation ***\n");
              MainwPrintf("#r\n *** message was: " + ex.getMessage() + "\n");
            }
        }
        // Marks this command as handled, so later polls return at the phase check.
        Post_Phase = 0;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jB_assemble;
    private JButton jB_cleanup;
    private JButton jB_debug;
    private JButton jB_program;
    private JMenuItem jMI_BOverview;
    private JMenuItem jMI_GenerateBF;
    private JMenuItem jMI_ShowStatus;
    private JScrollPane jScrollPane1;
    /**
     * Status text field, written by the handlers and by PB_SysExPost.
     */
    private JTextField jTF_Status;
    private JTextField jTF_Title;
    /**
     * Project directory as typed. It is read each time it is needed, not cached.
     */
    private JTextField jTF_devpath;
    /**
     * Project name without extension. It is passed as %1 to the batch files.
     */
    private JTextField jTF_srcproj;
    /**
     * Output pane, written only through MainwPrintf.
     */
    private JTextPane jTP_mainw;
    private JTextField jTextField1;
    private JTextField jTextField3;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private JProgressBar progressBar;
    private JLabel statusAnimationLabel;
    private JLabel statusMessageLabel;
    private JPanel statusPanel;
    // End of variables declaration//GEN-END:variables

    private final Timer messageTimer;
    /**
     * Busy animation timer, shared by the framework's task events and by the external command
     * flow.
     */
    private final Timer busyIconTimer;
    /**
     * Icon shown whenever no task or external command is running.
     */
    private final Icon idleIcon;
    /**
     * Fixed at 15 frames. The constructor loop and the modulo in the animation tick both depend on
     * this length.
     */
    private final Icon[] busyIcons = new Icon[15];
    /**
     * Current animation frame, always in the range 0 to 14.
     */
    private int busyIconIndex = 0;

    /**
     * Created on first use by showAboutBox and reused after that.
     */
    private JDialog aboutBox;

    /**
     * Shared style set that MainwPrintf resets and refills for every line.
     */
    private SimpleAttributeSet TextSet = new SimpleAttributeSet();             // text attributes

    /**
     * Install directory with a trailing separator. It is prefixed to tool names in the batch files
     * and to the copy sources.
     */
    private String Install_Path;
    /**
     * Support files copied from the install directory into the project directory after the batch
     * files are generated.
     */
    private final String[] localCopies = {"ROM_form.coe",
                                    "ROM_form.vhd",
                                    "ROM_form.v",
                                    "hex2svf.cnf",
                                    "xsvfload.ipf",
                                    "impactsxvf.cmd",
                                    "tstasm.psm"};

    /**
     * Set anew for each command by PB_SysExPre.
     */
    private ExtCmdThread Ext_Cmd;                   // runnable executing the external command
    /**
     * Background thread of the current or last command. While it is alive, every handler except
     * the about box returns at once.
     */
    private Thread       Cmd_Thread;

    /**
     * One-second poll that calls PB_SysExPost. It is started in the constructor and never stopped
     * in this class.
     */
    private final Timer  MainwTimer;
    /**
     * 0 means no pending completion, 1 means finish only, and 2 means finish and show the output
     * captured in txtw$$.tmp.
     */
    private int Post_Phase = 0;       // post processing of ext process console msg's

}
