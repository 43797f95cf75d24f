/*
 * Builds a flat position model of a sectioned list from a React Native data source map, so list
 * code can turn an adapter position into a section, row, header flag, height or row JSON. parse
 * must run first: it stores the identity arrays and records where each section header sits, and
 * setItemHeights and every lookup read that state. Methods that take hasHeader count either every
 * slot, with one header slot before each section's rows, or rows alone. Each method first asks
 * ASMUtils.getInterface for a handler under this class key and its own index and, when one exists,
 * returns that handler's result instead of running its body.
 */
package ctrip.android.reactnative.views.recyclerview;

import androidx.collection.ArrayMap;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.crn.utils.ReactNativeJson;

import java.util.ArrayList;
import java.util.List;

public class DataSource {

  // section index -> adapter position of that section's header
  private ArrayMap<Integer, Integer> headerPositions = new ArrayMap<>();
  public ReadableMap sectionHeights;
  public ReadableMap itemHeights;
  ReadableMap readableMap;
  /**
   * Per-position heights filled by setItemHeights; the WithHeader list holds -1.0 in each header
   * slot so its indices match positions that count headers.
   */
  private List<Double> itemHeightsList = new ArrayList<>();
  private List<Double> itemHeightsListWhthHeader = new ArrayList<>();

  /**
   * Row count alone and row count plus one header per section, both rebuilt by parse.
   */
  private int dataCount;
  private int dataCountWithHeader;

  public ReadableArray rowIdentities;

  public ReadableArray sectionIdentities;

  /**
   * Creates a new instance and fills it through the two-argument parse.
   */
  public static DataSource parse(ReadableMap dataSource) {
    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 1) != null ) {
      return (DataSource) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 1).accessFunc(1, new Object[]{dataSource}, null );
    }

    DataSource dataSourceParse = new DataSource();
    return parse(dataSourceParse, dataSource);
  }

  /**
   * Refills an existing instance in place; counts and headerPositions are reset first so a reparse
   * does not add to old values. rowIdentities needs one array per entry in sectionIdentities.
   * Example: two sections with 2 and 1 rows give headers at 0 and 3, dataCountWithHeader 5 and
   * dataCount 3.
   */
  public static DataSource parse(DataSource dataSourceParse, ReadableMap dataSource) {
    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 2) != null ) {
      return (DataSource) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 2).accessFunc(2, new Object[]{dataSourceParse, dataSource}, null );
    }

    dataSourceParse.rowIdentities = dataSource.getArray("rowIdentities");
    dataSourceParse.sectionIdentities = dataSource.getArray("sectionIdentities");
    dataSourceParse.readableMap = dataSource;
    dataSourceParse.dataCount = 0;
    dataSourceParse.dataCountWithHeader = 0;
    dataSourceParse.headerPositions.clear();
    for(int i = 0; i < dataSourceParse.sectionIdentities.size(); i++){
      dataSourceParse.dataCountWithHeader++;
      // The header takes the slot just counted, so its position is the running count minus one.
      dataSourceParse.headerPositions.put(i, dataSourceParse.dataCountWithHeader - 1);
      for(int j = 0; j < dataSourceParse.rowIdentities.getArray(i).size(); j++){
        dataSourceParse.dataCountWithHeader++;
        dataSourceParse.dataCount++;
      }
    }
    return dataSourceParse;
  }

  public void setSectionHeights(ReadableMap sectionHeights) {
    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 3) != null ) {
      ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 3).accessFunc(3, new Object[]{sectionHeights}, this);return;
    }

    // A map without a non-null sectionHeaders entry is ignored and any earlier value stays in
    // place.
    if (sectionHeights.hasKey("sectionHeaders") && !sectionHeights.isNull("sectionHeaders"))
      this.sectionHeights = sectionHeights;
  }

  public void setItemHeights(ReadableMap itemHeights) {
    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 4) != null ) {
      ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 4).accessFunc(4, new Object[]{itemHeights}, this);return;
    }

    this.itemHeights = itemHeights;

    // A null map is stored, but the height lists built by an earlier call are kept as they were.
    if( this.itemHeights == null ) {
      return ;
    }

    itemHeightsListWhthHeader.clear();
    itemHeightsList.clear();

    // Walks the identity arrays set by parse, so calling this before parse fails on a null
    // sectionIdentities.
    for(int i = 0; i < sectionIdentities.size() ; i++){
      itemHeightsListWhthHeader.add(-1.0);
      for (int j = 0; j < rowIdentities.getArray(i).size() ; j++){
        double itemHeight = getItemHeight(i, j);
        itemHeightsListWhthHeader.add(itemHeight);
        itemHeightsList.add(itemHeight);
      }
    }

  }

  /**
   * Accepts four layouts: rowHeights is an array indexed by section or a map keyed by section
   * identity, and each section entry is an array indexed by row or a map keyed by row identity.
   */
  private double getItemHeight(int section, int row) {
    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 5) != null ) {
      return (double) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 5).accessFunc(5, new Object[]{section, row}, this);
    }

    double height;
    try{
      if(itemHeights.getType("rowHeights") == ReadableType.Array)
      {
        if (itemHeights.getArray("rowHeights").getType(section) == ReadableType.Array) {
          height = itemHeights.getArray("rowHeights").getArray(section).getDouble(row);
        } else {
          height = itemHeights.getArray("rowHeights").getMap(section).getDouble(rowIdentities.getArray(section).getString(row));
        }
      }
      else
      {
        if (itemHeights.getMap("rowHeights").getType(sectionIdentities.getString(section)) == ReadableType.Array) {
          height = itemHeights.getMap("rowHeights").getArray(sectionIdentities.getString(section)).getDouble(row);
        } else {
          height = itemHeights.getMap("rowHeights").getMap(sectionIdentities.getString(section)).getDouble(rowIdentities.getArray(section).getString(row));
        }
      }
    } catch (Exception e){
      // Any missing key, wrong type or out-of-range index gives -1.0, the same value used for
      // header slots.
      height = -1.0;
    }

    return height;

  }

  /**
   * Reads only the lists built by setItemHeights; an index outside them returns 0.0, not -1.0.
   */
  public double getItemHeight (int position, boolean hasHeader) {

    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 6) != null ) {
      return (double) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 6).accessFunc(6, new Object[]{position, hasHeader ? (byte) 1 : (byte) 0}, this);
    }

    double height;
    try{
      if(hasHeader){
        height = itemHeightsListWhthHeader.get(position);
      } else {
        height = itemHeightsList.get(position);
      }
    } catch (Exception e){
      height = 0.0;
    }

    return height;

  }

  public int getCount(boolean hasHeader){

    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 7) != null ) {
      return (int) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 7).accessFunc(7, new Object[]{hasHeader ? (byte) 1 : (byte) 0}, this);
    }

    if( hasHeader ){
      return dataCountWithHeader;
    } else {
      return dataCount;
    }
  }

  /**
   * Linear scan over the header positions recorded by parse.
   */
  public boolean isHeaderView(int position) {
    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 8) != null ) {
      return (boolean) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 8).accessFunc(8, new Object[]{position}, this);
    }

    for (Integer hp: headerPositions.values()){
      if (hp == position) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns -1 when the position is not a header. For a header, it finds the section whose header
   * sits there, then reads sectionHeaders as an array indexed by section or a map keyed by section
   * identity. The height is truncated to int.
   */
  public int getSectionHeaderHeight(int position) {
    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 9) != null ) {
      return (int) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 9).accessFunc(9, new Object[]{position}, this);
    }

    if(headerPositions.containsValue(position)){
      int section = 0;
      for(int i = 0; i<headerPositions.size(); i++){
        if( headerPositions.get(i) == position ){
          section = i;
          break;
        }
      }
      double sectionHeaderHeight = -1;
      try{
        if (sectionHeights.getType("sectionHeaders") == ReadableType.Array) {
          sectionHeaderHeight = sectionHeights.getArray("sectionHeaders").getDouble(section);
        } else {
          sectionHeaderHeight = sectionHeights.getMap("sectionHeaders").getDouble(sectionIdentities.getString(section));
        }
      } catch (Exception e) {
        sectionHeaderHeight = -1;
      }
      return (int) sectionHeaderHeight;
    }else{
      return -1;
    }
  }

  /**
   * Scans from the last entry backwards and returns the first section whose header is at or before
   * the position. ArrayMap orders Integer keys by hash code, which for non-negative values is the
   * value itself. Example: with headers at 0 and 3, position 4 gives section 1. Returns -1 only
   * for positions before the first header.
   */
  public int getSectionPosition(int position) {

    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 10) != null ) {
      return (int) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 10).accessFunc(10, new Object[]{position}, this);
    }

    for(int i = headerPositions.size() - 1; i >= 0; i--){
      int key = headerPositions.keyAt(i);
      if(position >= headerPositions.get(key)) {
        return key;
      }
    }
    return -1;
  }

  /**
   * With headers, the row index is the distance past the section's header minus one. Example:
   * position 4 with header 3 gives row 0; a header position itself gives -1.
   */
  public int getRowPosition(int position, boolean hasHeader) {

    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 11) != null ) {
      return (int) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 11).accessFunc(11, new Object[]{position, hasHeader ? (byte) 1 : (byte) 0}, this);
    }

    if(hasHeader) {
      int sectionPosition = getSectionPosition(position);
      return position - headerPositions.get(sectionPosition) - 1;
    } else {
      return position;
    }

  }

  /**
   * Looks up by section index despite the parameter name, returning that section's header position
   * or -1 for an unknown section.
   */
  public int getHeaderPosition(int position) {
    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 12) != null ) {
      return (int) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 12).accessFunc(12, new Object[]{position}, this);
    }
    if(headerPositions.keySet().contains(position)) {
      return headerPositions.get(position);
    } else {
      return -1;
    }
  }

  /**
   * Returns one row of _dataBlob as a JSON string. The blob is an array indexed by section or a
   * map keyed by section identity; each section is an array indexed by row or a map keyed by row
   * identity. Array rows use the array's own toString, and map rows are converted through
   * ReactNativeJson.
   */
  public String getRowData(int sectionID, int rowID) {
    if( ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 13) != null ) {
      return (String) ASMUtils.getInterface("f1a1dbede6910bf338c5bb421001fed8", 13).accessFunc(13, new Object[]{sectionID, rowID}, this);
    }

    if (readableMap.getType("_dataBlob") == ReadableType.Array) {
      ReadableArray blobArray = readableMap.getArray("_dataBlob");
      if(blobArray.getType(sectionID) == ReadableType.Array){
        if(blobArray.getArray(sectionID).getType(rowID) == ReadableType.Array){
          return blobArray.getArray(sectionID).getArray(rowID).toString();
        }else{
          return ReactNativeJson.convertMapToJson(blobArray.getArray(sectionID).getMap(rowID)).toString();
        }
      }else{
        if(blobArray.getMap(sectionID).getType(rowIdentities.getArray(sectionID).getString(rowID)) == ReadableType.Array){
          return blobArray.getMap(sectionID).getArray(rowIdentities.getArray(sectionID).getString(rowID)).toString();
        } else {
          return ReactNativeJson.convertMapToJson(blobArray.getMap(sectionID).getMap(rowIdentities.getArray(sectionID).getString(rowID))).toString();
        }
      }
    } else {
      ReadableMap blobMap = readableMap.getMap("_dataBlob");
      if(blobMap.getType(sectionIdentities.getString(sectionID)) == ReadableType.Array){
        if(blobMap.getArray(sectionIdentities.getString(sectionID)).getType(rowID) == ReadableType.Array){
          return blobMap.getArray(sectionIdentities.getString(sectionID)).getArray(rowID).toString();
        }else{
          return ReactNativeJson.convertMapToJson(blobMap.getArray(sectionIdentities.getString(sectionID)).getMap(rowID)).toString();
        }
      }else{
        if(blobMap.getMap(sectionIdentities.getString(sectionID)).getType(rowIdentities.getArray(sectionID).getString(rowID)) == ReadableType.Array){
          return blobMap.getMap(sectionIdentities.getString(sectionID)).getArray(rowIdentities.getArray(sectionID).getString(rowID)).toString();
        } else {
          return ReactNativeJson.convertMapToJson(blobMap.getMap(sectionIdentities.getString(sectionID)).getMap(rowIdentities.getArray(sectionID).getString(rowID))).toString();
        }
      }
    }
  }
}
