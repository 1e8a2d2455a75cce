// Outcome of GameController.circleSweep
final class SweepResult {

    public boolean hit = false;
    // Closest point found on the swept segment
    public Vector2 point = null;
    public float distanceSquared = 0;
    // From the closest point to the tested point, not normalized
    public Vector2 normal = null;
}
