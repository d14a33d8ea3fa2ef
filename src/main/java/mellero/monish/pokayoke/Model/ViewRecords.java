/*
 * A plain mutable record of one entry: ten text fields and one int serial number, each with a
 * matching getter and setter that store and return the value unchanged. Nothing is checked or
 * converted, so callers get back exactly what they set.
 */
package mellero.monish.pokayoke.Model;

public class ViewRecords
{
    private String Status;

    private String BillNo;

    private String Remark;

    /**
     * The only numeric field; it reads 0 until set, while every String field reads null until set.
     */
    private int SrNo;

    private String VehicleNo;

    /**
     * Kept as text, so no date format is parsed or enforced here.
     */
    private String Date;

    private String ChallanNo;

    /**
     * Also plain text; comparing two in-times sorts them as strings, not as times.
     */
    private String InTime;

    private String PartyName;

    private String DriverName;

    private String SupervisorName;

    public String getStatus ()
    {
        return Status;
    }

    public void setStatus (String Status)
    {
        // "this." is needed because the parameter has the field's name; without it the parameter
        // would be assigned to itself and the field would stay null.
        this.Status = Status;
    }

    public String getBillNo ()
    {
        return BillNo;
    }

    public void setBillNo (String BillNo)
    {
        this.BillNo = BillNo;
    }

    public String getRemark ()
    {
        return Remark;
    }

    public void setRemark (String Remark)
    {
        this.Remark = Remark;
    }

    public int getSrNo ()
    {
        return SrNo;
    }

    public void setSrNo (int SrNo)
    {
        this.SrNo = SrNo;
    }

    public String getVehicleNo ()
    {
        return VehicleNo;
    }

    public void setVehicleNo (String VehicleNo)
    {
        this.VehicleNo = VehicleNo;
    }

    public String getDate ()
    {
        return Date;
    }

    public void setDate (String Date)
    {
        this.Date = Date;
    }

    public String getChallanNo ()
    {
        return ChallanNo;
    }

    public void setChallanNo (String ChallanNo)
    {
        this.ChallanNo = ChallanNo;
    }

    public String getInTime ()
    {
        return InTime;
    }

    public void setInTime (String InTime)
    {
        this.InTime = InTime;
    }

    public String getPartyName ()
    {
        return PartyName;
    }

    public void setPartyName (String PartyName)
    {
        this.PartyName = PartyName;
    }

    public String getDriverName ()
    {
        return DriverName;
    }

    public void setDriverName (String DriverName)
    {
        this.DriverName = DriverName;
    }

    public String getSupervisorName ()
    {
        return SupervisorName;
    }

    public void setSupervisorName (String SupervisorName)
    {
        this.SupervisorName = SupervisorName;
    }
}
