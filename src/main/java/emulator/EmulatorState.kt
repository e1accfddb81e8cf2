package emulator

/** The last emulator check's answer (CheatChecker sets it). */
object EmulatorState {
    @JvmStatic
    var isEmulator = false
}
