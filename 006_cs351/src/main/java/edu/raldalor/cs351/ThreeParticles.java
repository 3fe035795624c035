package edu.raldalor.cs351;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Simple particles program to simulate three particles on a pane
 */
public class ThreeParticles extends JPanel
{
    private static final long serialVersionUID = 1L;
    private final Particle _p1;
    private final Particle _p2;
    private final Particle _p3;
    
    /**
     * Construct the particles panel with the three given particles
     * @param p1
     * @param p2
     * @param p3
     */
    public ThreeParticles (Particle p1,Particle p2,Particle p3)
    {
        _p1 = p1;
        _p2 = p2;
        _p3 = p3;
    }
    
    /** Paints the three particles */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        _p1.draw(g);
        _p2.draw(g);
        _p3.draw(g);
    }
    
    /**
     * Move the particles and paint the display panel
     */
    public void move() {
        // Move each particle using gravity forces caused by the other particles
        _p1.applyForce(_p2.gravForceOn(_p1).add(_p3.gravForceOn(_p1)));
        _p2.applyForce(_p1.gravForceOn(_p2).add(_p3.gravForceOn(_p2)));
        _p3.applyForce(_p1.gravForceOn(_p3).add(_p2.gravForceOn(_p3)));
        // Actually move the particles using the velocities calculated.
        _p1.move();
        _p2.move();
        _p3.move();
        repaint();
    }
    
    /**
     * Show three particles in a window and move them until it is closed.
     */
    public static void main(String[] args) throws InterruptedException {
        ThreeParticles panel = new ThreeParticles(
            new Particle(new Point(300, 300), new Vector(0.009, -0.03), 900, Color.ORANGE),
            new Particle(new Point(400, 300), new Vector(0, 3), 9, Color.BLUE),
            new Particle(new Point(300, 500), new Vector(-2.12, 0), 4, Color.RED));
        JFrame frame = new JFrame("Three particles");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(panel);
        frame.setSize(600, 600);
        frame.setVisible(true);
        for (;;) {
            panel.move();
            Thread.sleep(20);
        }
    }
}
