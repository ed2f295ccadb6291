/*
 * Groups one session's commands in insertion order, so marking each completed in turn moves
 * pendingCommand down the list.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.ble

class Session(val sessionId: Long) {

    /**
     * The first command not yet completed, or null when the list is empty or all are completed.
     */
    val pendingCommand:Command?
        get() {
            for (command in commands) {
                if (!command.completed)return command
            }
            return null
        }

    val commands:MutableList<Command> = mutableListOf()

    fun addCommands(contentsOf: MutableList<Command>) {
        for (command in contentsOf){
            addCommand(command)
        }
    }

    fun addCommand(command: Command) {
        commands.add(command)
    }


}
