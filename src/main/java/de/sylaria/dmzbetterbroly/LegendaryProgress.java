/*
 * Holds one player's legendary bonus and the fraction toward the next percent. Each tick() adds
 * 1/(20 × seconds) to that fraction, and each full unit turns into one bonus percent.
 */
package de.sylaria.dmzbetterbroly;

/** Legendary bonus percent and the fraction of training towards the next percent. */
public final class LegendaryProgress {
    private int bonus; private double progress;
    public int bonus() { return bonus; }
    public double progress() { return progress; }
    public void set(int bonus, double progress, int cap) { this.bonus=Math.max(0,Math.min(cap,bonus)); this.progress=Double.isFinite(progress)?Math.max(0,Math.min(Math.nextDown(1.0),progress)):0; }
    public boolean tick(double seconds, int cap) {
        // With 12 seconds per percent, each tick adds 1/240, so a percent takes 240 ticks. The
        // 1e-12 slack absorbs rounding in the sum.
        if(bonus>=cap||!Double.isFinite(seconds)||seconds<=0) return false; progress += 1.0/(20.0*seconds); if(progress+1e-12<1) return false; progress=Math.max(0,progress-1); bonus++; return true;
    }
    public static double seconds(int bonus, double base, double perPercent) { return base + Math.max(0,bonus)*perPercent; }
}
