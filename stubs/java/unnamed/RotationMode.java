// Stand-in for GPUImage's Rotation (the GL renderer cannot run here; see FilterRenderer): a quarter-turn count.
package unnamed;

public enum RotationMode {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
