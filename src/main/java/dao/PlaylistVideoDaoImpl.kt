/*
 * Makes the abstract cross-ref DAO instantiable without adding any members.
 */
package dao

import androidx.room.RoomDatabase

class PlaylistVideoDaoImpl(database: RoomDatabase) : PlaylistVideoCrossRefDao(database)
