/*
 * Migration-type event that stores the list of performed migrations in its value map.
 */
package app.content

class MigrationSettings(performedMigrations: List<String>) : ApiErrorBase(PollEvent.Companion.MIGRATION_TYPE,
    Pair(Strings.decode1("", (KeyProviderB.keyPart4() xor 0x9c6997fc.toInt()).toChar(), (KeyProvider.keyPart2() xor 0xe746d248.toInt()).toChar()), performedMigrations)) {
    companion object {
        @JvmField
        val PERFORMED_MIGRATIONS_KEY: String = Strings.decode1("", (KeyProviderD.keyPart1() xor 0x7f185e38).toChar(), (KeyProvider.keyPart2() xor 0xe746d24c.toInt()).toChar())
    }
}
