/**
 * Created by GameCanvas's constructor and read nowhere, so it has no members.
 */
public final class GameData {
}
