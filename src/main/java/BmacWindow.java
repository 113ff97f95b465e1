/*
 * Shows a small BMAC frame with a File menu and an Options menu of one item each, with itself as
 * the listener for both. The handler picks the item by its label text; only the File item's label
 * is matched, which opens a new model editor frame and logs to the console text area.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class BmacWindow implements ActionListener
{
	public static void main(String[] Args)
	{
		new MainWindow();
		new BmacWindow();
	}
	public JFrame BFrame;
	public JMenuBar BBar;
	public JMenu[] BMenu = new JMenu[5];
	public JMenuItem[][] BItem = new JMenuItem[5][5];
	private  FullyFunctionalEditor	fully;

	public BmacWindow()	// constructor
	{
		BBar = new JMenuBar();
		BFrame = new JFrame("BMAC");
		BMenu[0] = new JMenu("File");
		BMenu[1] = new JMenu("Options");
		BItem[0][0] = new JMenuItem("Open Behavioral Device Model");
		BItem[1][0] = new JMenuItem("Options");
		BMenu[0].add(BItem[0][0]);
		BMenu[1].add(BItem[1][0]);
		BBar.add(BMenu[0]);
		BBar.add(BMenu[1]);
		Container contentPane = BFrame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(BBar,"North");
		BFrame.setSize(300,100);
		BFrame.setVisible(true);
		BFrame.setLocation(700,200);
		BItem[0][0].addActionListener(this);
	    BItem[1][0].addActionListener(this);
	}
	public void actionPerformed(ActionEvent e)
	{
		JMenuItem src = (JMenuItem)e.getSource();	// Cast to JMenuItem
		// The string must match the label set in the constructor exactly; each click builds
		// another editor frame, and fully keeps only the newest.
		if ( src.getText().equals("Open Behavioral Device Model") )
		{
			// Edit Behavioral Device Model
			fully = new FullyFunctionalEditor();
			// MainWindow.tArea is static and set only by the MainWindow constructor, which main
			// builds first when this class runs on its own.
			MainWindow.tArea.append("Opening Behavioral Device Model... OK! \n");
		}
	}
}
