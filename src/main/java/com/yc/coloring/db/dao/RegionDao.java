/*
 * Declares the Room operations on region_info rows: a batch insert that aborts on a key conflict,
 * delete and update matched by id, and lookups by image id alone or by image id plus number.
 */
package com.yc.coloring.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.yc.coloring.entity.RegionInfo;

import java.util.List;

@Dao
public interface RegionDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insert(RegionInfo... infos);

    @Delete
    public void delete(RegionInfo... infos);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public int update(RegionInfo... infos);

    /**
     * Returns one RegionInfo, or null when nothing matches.
     */
    @Query("SELECT * FROM region_info where imageId=:imageId and number=:number")
    public RegionInfo queryRegion(String imageId, int number);

    @Query("SELECT * FROM region_info where imageId=:imageId")
    public List<RegionInfo> queryByImageId(String imageId);

}
