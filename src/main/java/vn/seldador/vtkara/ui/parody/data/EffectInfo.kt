package vn.seldador.vtkara.ui.parody.data

/**
 * One effect that the user held on the edit screen, from startTime to endTime (ms of the video),
 * under the id that the player gave it; kept in order so that undo removes the newest.
 */
class EffectInfo {
    var startTime: Long = 0
    var endTime: Long = 0
    var effectId: Int = 0
    var actionName: String = ""
}
