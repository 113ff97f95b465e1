// Stand-in for PtPlot 2.0's Plot: a panel that draws the points it reads as one connected line.
package ptolemy.plot;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Plot extends Panel {
	private final List<double[]> points = new ArrayList<double[]>();

	/**
	 * The axes argument is ignored in this stub, which only drops the points. PtPlot's clear also
	 * resets the axis settings, such as ranges and labels, when given true.
	 */
	public void clear(boolean axes) {
		points.clear();
		repaint();
	}

	/** Reads one point a line, "x, y" or "x y"; other lines (comments, headers) are passed over. */
	public void read(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line;
		while ((line = reader.readLine()) != null) {
			String[] fields = line.trim().split("[,\\s]+");
			if (fields.length != 2) {
				continue;
			}
			try {
				points.add(new double[] {Double.parseDouble(fields[0]), Double.parseDouble(fields[1])});
			} catch (NumberFormatException e) {
			}
		}
		reader.close();
		repaint();
	}

	public void init() {
		repaint();
	}

	public Dimension getPreferredSize() {
		return new Dimension(500, 300);
	}

	public void paint(Graphics g) {
		if (points.isEmpty()) {
			g.drawString("No data", 10, 20);
			return;
		}
		double xmin = Double.MAX_VALUE, xmax = -Double.MAX_VALUE, ymin = Double.MAX_VALUE, ymax = -Double.MAX_VALUE;
		for (double[] p : points) {
			xmin = Math.min(xmin, p[0]);
			xmax = Math.max(xmax, p[0]);
			ymin = Math.min(ymin, p[1]);
			ymax = Math.max(ymax, p[1]);
		}
		int left = 80, top = 20, width = getWidth() - left - 20, height = getHeight() - top - 40;
		g.drawRect(left, top, width, height);
		g.drawString("y: " + ymin + " .. " + ymax, 5, 15);
		g.drawString("x: " + xmin + " .. " + xmax, left, getHeight() - 10);
		int lastX = 0, lastY = 0;
		for (int i = 0; i < points.size(); i++) {
			double[] p = points.get(i);
			int x = left + (int) (xmax > xmin ? (p[0] - xmin) / (xmax - xmin) * width : width / 2);
			int y = top + height - (int) (ymax > ymin ? (p[1] - ymin) / (ymax - ymin) * height : height / 2);
			if (i > 0) {
				g.drawLine(lastX, lastY, x, y);
			}
			lastX = x;
			lastY = y;
		}
	}
}
