/*
 * Holds one device record: a file name, the device's MAC address, name, type, manufacturer ID and
 * model number, a record string, and two further strings, strDevice and strBleDevice. Fields start
 * as empty strings or 0, except strDevice and strBleDevice, which start null. The full constructor
 * copies all ten values as given, including nulls.
 */
package com.daldemex.bls.dear.gen;

public class Gen_TrainData_Device_Bean {

    private Long id;
    private String file_name = "";                    // 文件名称
    private String device_mac = "";                   // mac地址
    private String device_name = "";                  // 设备名称
    private String device_record = "";                // 设备记录 JSON字段 List<String>
    private String device_type = "";                  // 设备类型

    private int manufacturerID = 0;                   //生产商ID
    private int modelNo = 0;                          //型号

    /**
     * These two String fields have no default, unlike the others, so a bean from the no-argument
     * constructor returns null from getStrDevice and getStrBleDevice.
     */
    private String strDevice;                         //A+ JSON字段  还原device-Bean[subId+address+name]
    private String strBleDevice;                      //A+ JSON字段  还原ble-device-Bean

    /**
     * Leaves the declared defaults in place, and the setters then fill the record one field at a
     * time.
     */
    public Gen_TrainData_Device_Bean() {
    }

    /**
     * Assigns the arguments in order with no checks, so passing null for any string field replaces
     * its empty-string default with null.
     */
    public Gen_TrainData_Device_Bean(Long id, String file_name, String device_mac, String device_name, String device_record, String device_type,int manufacturerID,int modelNo,String strDevice,String strBleDevice) {
        this.id = id;
        this.file_name = file_name;
        this.device_mac = device_mac;
        this.device_name = device_name;
        this.device_record = device_record;
        this.device_type = device_type;

        this.manufacturerID = manufacturerID;
        this.modelNo = modelNo;

        this.strDevice = strDevice;
        this.strBleDevice = strBleDevice;
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }


    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_record() {
        return device_record;
    }

    public void setDevice_record(String device_record) {
        this.device_record = device_record;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public int getManufacturerID() {
        return manufacturerID;
    }

    public void setManufacturerID(int manufacturerID) {
        this.manufacturerID = manufacturerID;
    }

    public int getModelNo() {
        return modelNo;
    }

    public void setModelNo(int modelNo) {
        this.modelNo = modelNo;
    }

    public String getStrDevice() {
        return strDevice;
    }

    public void setStrDevice(String strDevice) {
        this.strDevice = strDevice;
    }

    public String getStrBleDevice() {
        return strBleDevice;
    }

    public void setStrBleDevice(String strBleDevice) {
        this.strBleDevice = strBleDevice;
    }

}
