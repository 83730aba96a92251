package unnamed

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

// Base DAO class with insert and update operations
// T represents the type of the entity this DAO operates on
abstract class BaseDao<T> {
    // Inserts an entity into the database
    // Returns the row ID of the inserted entity
    // REPLACE strategy: if an entity with the same primary key exists, it is replaced
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(items: T): Long
    
    // Updates one or more entities in the database
    // Returns the number of entities updated
    @Update
    abstract fun update(vararg items: T): Int
}
