// Stand-in for PtPlot 2.0's Message: a small window that shows a text.
package ptolemy.plot;

import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Message extends Frame {
	public Message(String text) {
		super("Message");
		add("Center", new Label(text));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		pack();
		setVisible(true);
	}
}
