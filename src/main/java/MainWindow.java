/*
 * Opens two frames: a small menu frame whose Tools menu holds BMAC, COSMOS Simulator and Console,
 * and a console frame whose text area is stored in the static tArea that other windows append log
 * lines to. One handler serves all three items, choosing by label text. Closing the menu frame
 * ends the program. Closing the console only hides it, the JFrame default, so the Console item can
 * show it again.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
 * The following is the main window for MCAST, providing the GUI which
 * integrates all the tools.
 */
public class MainWindow extends JFrame implements ActionListener {

	public static void main(String[] args) {
		new MainWindow();
	}
	private JMenuBar mBar;
	private JFrame mainFrame; // main window
	private JFrame consoleFrame; // console window
	private JMenu[] mainMenu = new JMenu[10];
	private JMenuItem[][] menuItem = new JMenuItem[10][10];
	/**
	 * Static and replaced by each MainWindow constructed, so appends from anywhere go to the
	 * newest console; it is null until the first one is built.
	 */
	public static JTextArea tArea; //  create text area on  console window
	private JScrollPane scroller; // create scroller
	private BmacWindow BMac;

	public MainWindow() {
		mainFrame = new JFrame("MCAST Main Window");
		mBar = new JMenuBar();
		mainMenu[0] = new JMenu("Tools");
		menuItem[0][0] = new JMenuItem("BMAC");
		menuItem[0][1] = new JMenuItem("COSMOS Simulator");
		menuItem[0][2] = new JMenuItem("Console");	
		mainMenu[0].add(menuItem[0][0]);		
		mainMenu[0].add(menuItem[0][1]);
		mainMenu[0].add(menuItem[0][2]);		
		mBar.add(mainMenu[0]);
		Container contentPane = mainFrame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(mBar, "North");
		mainFrame.setSize(300, 100);
		mainFrame.setVisible(true);
		mainFrame.setLocation(10, 600);

		consoleFrame = new JFrame("Console");
		tArea = new JTextArea();
		scroller = new JScrollPane();
		consoleFrame.getContentPane().add(scroller, BorderLayout.CENTER);
		scroller.getViewport().add(tArea);
		consoleFrame.setSize(600, 150);
		consoleFrame.setVisible(true);
		consoleFrame.setLocation(400, 600);
		menuItem[0][0].addActionListener(this);
		menuItem[0][1].addActionListener(this);
		menuItem[0][2].addActionListener(this);

		// Exit the program when the close window button is clicked.
		mainFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	/**
	 * Each BMAC click builds a new window and BMac keeps only the newest; each COSMOS click builds
	 * a new TestClass, and the log line follows the construction.
	 */
	public void actionPerformed(ActionEvent e) {
		JMenuItem source = (JMenuItem) e.getSource();
		if (source.getText().equals("BMAC")) {
			BMac = new BmacWindow();
			tArea.append("Starting BMAC... ok!\n");
		}		
		if (source.getText().equals("Console")) {
			consoleFrame.setVisible(true);
			tArea.append("Opening console... ok!\n");
		}
		if (source.getText().equals("COSMOS Simulator")) {
			new TestClass();
			tArea.append("Starting COSMOS simulator... ok!\n");			
		}
	}
}
