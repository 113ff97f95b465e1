/*
 * Hides the dialog on close instead of disposing it, so the same instance can be shown again.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MessageBoxWindowListener extends WindowAdapter {
    
	private final MessageBox owner;

	MessageBoxWindowListener(MessageBox box) { 
		this.owner = box; 
	}        
	
	public void windowClosing(WindowEvent e) {
        e.getWindow().setVisible(false);
    }
}
