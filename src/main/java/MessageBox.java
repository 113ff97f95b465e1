/*
 * Provides a fixed-size alert dialog with a centred message over an OK button; OK and the close
 * box only hide it, so the same dialog can be shown again.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class MessageBox extends JDialog implements ActionListener {
    
	private JLabel message;
	private JButton close;
	
	public MessageBox(JFrame parent, String title, String msg, int width) {
	
		// True makes the dialog modal, so setVisible(true) blocks its caller until the dialog is
		// hidden.
		super(parent, title, true);
		setSize(width, 100);
		setResizable(false);
		message = new JLabel(msg, JLabel.CENTER);
		getContentPane().add(message, BorderLayout.CENTER);
		close = new JButton("OK");
		close.addActionListener(this);
		getContentPane().add(close, BorderLayout.SOUTH);
		addWindowListener(new MessageBoxWindowListener(this));        		
	}
    
    public void actionPerformed(ActionEvent e)
    {    
        setVisible(false);
    }
}
