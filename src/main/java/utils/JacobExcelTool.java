/*
 * Drives a running Excel through JACOB COM calls from one shared instance (getInstance). OpenExcel
 * or createAndSave must run first: they set up the COM thread, start Excel once, keep its
 * Workbooks collection, count the workbook and register it in a name-to-workbook map under Excel's
 * own name. They also make it the current workbook, which most single-workbook calls act on.
 * By-name methods look in the map: some fall back to the current workbook, some switch it, and
 * those using registeredWorkbook throw instead. SaveAs re-registers, closes unregister, and
 * releaseSource quits Excel and resets all shared state. The boolean wrappers catch exceptions and
 * answer false or "".
 */
package utils;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 操作excel的工具类
 * 
*/
public class JacobExcelTool {
    /** excel引用 */
    private static ActiveXComponent xl = null;
    /** excel文档集合引用 */
    private static Dispatch workbooks = null;
    /** excel文档引用 */
    private Dispatch workbook = null;
    /**
     * Sheets collection of the current workbook; getSheets reads it again on every call, and
     * initComponents clears it.
     */
    private Dispatch sheets = null;
    /** 当前工作表引用 */
    private Dispatch currentSheet = null;
    /** 打开的excel文档总数计数器 */
    private static int workbooknum = 0;
    /**
     * Registered workbooks keyed by Excel's Name property, the file name without its folder.
     * Entries are added on open or create, re-keyed after a save-as, removed on close and all
     * cleared by releaseSource.
     */
    private Map <String,Dispatch> map = new HashMap<String,Dispatch>();
    
    /**
     * 返回计数器
     * @return workbooknum
     */
    public int getWorkbooknum(){
    	// Static counter, raised on each open or create, lowered on each close and set to 0 by
    	// releaseSource.
    	return workbooknum;
    }
    
    /**
     * Private, so EXCEL_TOOL is the only instance and all callers share its current workbook and
     * map.
     */
    private JacobExcelTool(){
     
    }
    
    /**
     * Created eagerly when the class loads; the constructor does nothing, so Excel is not started
     * until an open or create call.
     */
    private static final JacobExcelTool EXCEL_TOOL = new JacobExcelTool();
    
    public static JacobExcelTool getInstance(){
    	return EXCEL_TOOL;
    }
    
    /**
     * 获取excel对象
     * @return
     */
    public ActiveXComponent getXl(){
        // Null before the first open or create and again after releaseSource.
        return xl;
    }
    
    /**
     * 得到excel文档集合
     * @return
     */
    public Dispatch getWorkbooks(){
        return workbooks;
    }
    
    /**
     * 得到excel文档
     * @return
     */
    public Dispatch getWorkbook(){
        return workbook;
    }
    
    /**
     * 打开excel
     * 
     * @param filepath 欲操作的excel文档路径，绝对路径如：c:\\work.xls
     * @param visible 启动excel之后是否显示
     * @param readonly 是否打开为只读
     */
    public void OpenExcel(String filepath, boolean visible, boolean readonly) {
        try {
            // Drops the sheet references and the current workbook left by an earlier call before
            // the new workbook is opened.
            initComponents();
            // Runs on every call, ahead of any COM object being made on this thread;
            // ComThread.Release in releaseSource is its counterpart.
            ComThread.InitSTA();
            // 获得对Excel应用程序的引用
            if(xl == null)
            {
	            // Excel is started only when none is held. The visible flag is therefore applied
	            // only at that moment, and later opens keep the first setting.
	            xl = new ActiveXComponent("Excel.Application");
	            // 设置是否显示打开Excel过程
	            xl.setProperty("Visible", new Variant(visible));
            }
            
            // 通过Excel应用程序获得Excel工作簿的集合
            if(workbooks == null)
            	workbooks = xl.getProperty("Workbooks").toDispatch();
                       
            // 打开指定的Excel工作簿
            workbooknum++;
            // The arguments are the file name, UpdateLinks set to false, and ReadOnly. The counter
            // is raised before Open, and if Open fails, the catch lowers it again.
            workbook = Dispatch.invoke(workbooks, "Open", Dispatch.Method,
                    new Object[] { filepath, new Variant(false),
                    		  new Variant(readonly) }, new int[1]).toDispatch();
            //获取打开的excel文档的文件名
            map.put(getWorkbookName(), workbook);
            
        } catch (Exception e) {
            // Excel is quit only when no other workbook is registered, so the others stay open.
            e.printStackTrace();
            // The failed workbook was never put in the map, so an empty map means nothing this
            // class opened is still in use.
            if(map.isEmpty())
            	releaseSource();
            else
            	workbooknum--;
        }
    }
    
    /**
     * 另存当前excel文档到新的位置
     * 
     * @param filePath 新的路径
     */
    public void SaveAs(String filePath) {
        // Acts on the current workbook; saveAsWork uses the same helper for a workbook chosen by
        // name.
        saveWorkbookAs(workbook, filePath);
    }

    /**
     * 另存指定的excel文档到新的位置, SaveAs与saveAsWork共用
     */
    private void saveWorkbookAs(Dispatch workbook, String filePath) {
        // 调用workbook的SaveAs方法，51表示保存为Excel工作簿(.xlsx)格式
        Dispatch.invoke(workbook, "SaveAs", Dispatch.Method, new Object[] {filePath, new Variant(51)}, new int[1]);
        // 另存后名字变为新的文件名,按新名字重新登记
        map.values().remove(workbook);
        // The name is read again after SaveAs because it now follows the new file. For example, a
        // new workbook registered under Excel's default name and then saved to
        // c:\\work\\report.xlsx is registered again as "report.xlsx".
        map.put(Dispatch.get(workbook, "name").toString(), workbook);
    }
    
    /**
     * 创建一个excel文档并保存
     * 
     * @param path
     *            新的文件路径
     * @param isSave
     *            是否保存
     * @param isSee
     *            是否可见
     */
    public boolean createAndSave(String path, boolean isSave, boolean isSee) {
        // Unlike OpenExcel, this runs outside the try, and Visible is set on every call, even when
        // Excel is already running.
        initComponents();
        // Each call initialises the COM thread again; only releaseSource releases it.
        ComThread.InitSTA();
        // 获得对Excel应用程序的引用
        if(xl == null)
        	xl = new ActiveXComponent("Excel.Application");

        try {
            // 设置是否显示打开Excel过程
            xl.setProperty("Visible", new Variant(isSee));
            // 通过Excel应用程序获得Excel工作簿的集合
            if(workbooks == null)
            	workbooks = xl.getProperty("Workbooks").toDispatch();
            // 创建一个新的工作簿
            workbook = Dispatch.get(workbooks, "Add").toDispatch();
            // 计数并登记该文档,可见与否都一样
            workbooknum++;
            // Registered under the default name Excel gives a new workbook, before any save can
            // rename it.
            map.put(getWorkbookName(), workbook);
            // 另存为新的文档
            if(isSave)
            	SaveAs(path);
            // If SaveAs throws, the method answers false, but the new workbook stays counted,
            // registered and current.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
    
    /**
     * 关闭当前的excel 保存数据
     */
    public boolean CloseAndSaveExcel(boolean f,boolean quitXl) {
    	
    	// Save goes to the workbook's existing path. The finally block runs after either return,
    	// so with quitXl true Excel quits right after a successful close.
    	try
    	{
        // 保存至当前工作簿的路径中
    	Dispatch.call(workbook, "Save");
    	// The name is read before Close, as in CloseExcel.
    	map.remove(getWorkbookName());
        // 关闭当前workbook
    	Dispatch.call(workbook, "Close", new Object[] {new Variant(f)});
    	// Lowered only after Close succeeds; a failure in Save or Close leaves the counter and the
    	// map entry as they were.
    	workbooknum--;
    	return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		// Excel keeps running, so the unsaved workbook isn't lost.
    		quitXl = false;
    		return false;
    	}
    	finally
    	{
	    	// 退出
	    	if(quitXl){
	    		releaseSource();
	    	}
    	}
    }
    
    /**
     * No name lookup and no try: it acts on the current workbook, and a COM error reaches the
     * caller.
     */
    public void SaveExcel()
    {
    	Dispatch.call(workbook, "Save");
    }
    
    /**
     * 刷新指定的excel
     * @param workbookname
     */
    public void Refreshworkbook(String workbookname)
    {	
    	// 找不到指定名字时沿用当前workbook
    	Dispatch found = map.get(workbookname);
    	// An unregistered name falls through, and the refresh then hits whichever workbook is
    	// already current.
    	if(found != null)
    	{
    		workbook = found;
    	}
    	Dispatch.call(workbook,"RefreshAll");
    }
    
    
    /**
     * 关闭excel 
     */
    public void CloseExcel() {
    	// The name is read first because the closed workbook can no longer answer for it. Close is
    	// given true as its first argument, the SaveChanges flag.
    	map.remove(getWorkbookName());
    	Dispatch.call(workbook, "Close", new Object[] {new Variant(true)});
    	workbooknum--;
    }
    
    /**
     * 关闭指定的excel
     * 
     * @param           workName excel的名字
     */
    public boolean CloseExcelByName(String workName) {
    	try
    	{
    	// The local variable shadows the field, so closing by name never changes which workbook is
    	// current.
    	Dispatch workbook = map.get(workName);
    	if(workbook == null)
    		workbook = this.workbook;
    	// The key is read from the workbook itself, so the right entry is removed even when an
    	// unknown name fell back to the current workbook.
    	map.remove(Dispatch.get(workbook, "name").toString());
    	Dispatch.call(workbook, "Close", new Object[] {new Variant(true)});
    	workbooknum--;
    	return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}  
    }
    
    /**
     * 关闭全部的excel
     */
    public void releaseSource() {
        // Quits Excel only if one is held. The rest of the reset runs either way, leaving the
        // counter at 0, the map empty and Chackbefore false.
        if (xl != null) {
            xl.invoke("Quit", new Variant[]{});
            xl = null;
        }
        workbooks = null;
        ComThread.Release();
        map.clear();
        workbooknum = 0;
        System.gc();
    }
    
    /**
     * 检查指定sheet名是否存在
     * @param workbookname
     * @param sheetname
     * @return true 存在
     */
    public boolean checksheet(String workbookname,String sheetname)
    {
    	// 找不到指定名字时沿用当前workbook
    	Dispatch found = map.get(workbookname);
    	// Unlike most lookups here, a registered name also becomes the current workbook for later
    	// calls.
    	if(found != null)
    		workbook = found;
    	try
    	{
    		// Item throws when no sheet has that name, and the catch turns that into false.
    		Dispatch.invoke(Dispatch.get(workbook,
                    "sheets").toDispatch(), "Item", Dispatch.Get, new Object[]{sheetname}, new int[1]).toDispatch();
    		return true;
    	}catch(Exception e)
    	{
            e.printStackTrace();
            return false;
    	}
    	
    }
    
    /**
     * 添加一个sheet,并设为当前激活窗口
     * @return workSheet
     */
    public Dispatch addSheet() {
            
            // Sheets.Add returns the new sheet, and Excel makes it the active one.
            return Dispatch.get(Dispatch.get(workbook,
                    "sheets").toDispatch(), "add").toDispatch();
    }
    
    /**
     * 删除指定的sheet窗口
     * @param sheetname
    */
    public void deleteSheet(String sheetname){
            // The sheet is looked up by name in the current workbook.
            Dispatch.call(getSheetByName(sheetname),"Delete");
    }
    
    /**
     * 修改当前工作表sheet名字
     * @param newName
     */
    public void modifyCurrentSheetName(String newName){
            // Renames whichever sheet is active in the current workbook, so call it right after
            // addSheet to rename the new sheet.
            Dispatch.put(getCurrentSheet(), "name", newName);
    }
    
    /**
     * 得到当前sheet的名字
     * @return
     */
    public String getCurrentSheetName(){            
            return Dispatch.get(getCurrentSheet(), "name").toString();
    }
    
    /**
     * 得到当前工作簿的名字
     * @return
     */
    public String getWorkbookName(){
    	// Null when there is no current workbook, as after initComponents or a failed open;
    	// callers such as OpenExcel register the workbook under whatever this returns.
    	if(workbook == null)
    		return null;
        return Dispatch.get(workbook, "name").toString();
    }
    
    /**
     * 获取工作簿路径和工作簿名字
     * @return
     */
    public String getWorkbookPathAndName(){
    	if(workbook == null)
    		return null;
        // FullName is folder plus file name, whereas getWorkbookName returns only the file name.
        return Dispatch.get(workbook, "FullName").toString();
    }
    
    /**
     * 得到sheet集合对象
     * @return
     */
    public Dispatch getSheets(){
            // Read again on every call, so it follows the current workbook when that switches by
            // name.
            sheets = Dispatch.get(workbook, "sheets").toDispatch();
            return sheets;
    }
    
    /**
     * 得到当前活动的sheet对象
     * @return
     */
    public Dispatch getCurrentSheet(){
            // Read again on every call, so the answer follows sheet activation done by Excel or by
            // addSheet.
            currentSheet = Dispatch.get(workbook, "ActiveSheet").toDispatch();
            return currentSheet;
    }
    
    
    /**
     * 得到指定name属性的sheet对象
     * @param name
     * @return
     */
    public Dispatch getSheetByName(String name){
            // Item takes a sheet name here; getSheetByIndex passes a 1-based position instead.
            return Dispatch.invoke(getSheets(), "Item", Dispatch.Get, 
                                    new Object[] { name }, new int[1]).toDispatch();
    }
    
    public Dispatch getSheetByIndex(Integer index){
            return Dispatch.invoke(getSheets(), "Item", Dispatch.Get, 
                    new Object[] { index }, new int[1]).toDispatch();
    }
    
    /**
     * 得到sheet组对象中sheet的总数
     * @return
    */
    public int getSheetCount(){
            int count = 0;
            try{
                    // getSheets is inside the try, so a failure there as well as in reading Count
                    // is reported as 0.
                    count = Dispatch.get(getSheets(), "count").toInt();
            }catch(Exception ex){
                    count = 0;
            }
            return count;
    }
    
    /**
     * 宏<br>
     * 所谓宏是一个Excel程序,它是嵌入到Excel的文档中,宏执行的操作需要事先录制.vbs以及Excel文档.<br>
     * 此处意思是需要执行已经存在的宏，没有vba的演示
     * @param macroName
    */
    public void callMacro(String macroName){
            // Run is sent to the Excel application, not to a workbook, so the macro is found among
            // the open workbooks.
            Dispatch.call(xl, "Run", new Object[] {new Variant(macroName)});    
    }
    
    /**
     * 宏<br>
     * 所谓宏是一个Excel程序,它是嵌入到Excel的文档中,宏执行的操作需要事先录制.vbs以及Excel文档.<br>
     * 此处意思是需要执行已经存在的宏，没有vba的演示
     * @param macroName
    */
    public void callMacro(String macroName, Object param){
    	// The single parameter is wrapped in a Variant and becomes the macro's first argument.
    	Dispatch.call(xl, "Run", new Object[] {new Variant(macroName), new Variant(param)});    
    }
    
    
    /**
     * 设置单元格的值
     * @param sheet
     * @param position
     * @param type
     * @param value
     */
    public void setValue(Dispatch sheet, String position, String type, Object value){
            // position is any Range address, such as "A1" or "A1:B2"; type names the Range
            // property that is written, such as "value".
            Dispatch  cell=Dispatch.invoke(sheet,"Range",Dispatch.Get,new Object[]{position},new int[1]).toDispatch(); 
    Dispatch.put(cell,type,value); 
    }
    
    /**
     * 按名字取已登记的workbook, 未登记时抛出, 不沿用当前workbook
     */
    private Dispatch registeredWorkbook(String workbookname) {
    	// Throws instead of falling back, so the callers never touch an unintended workbook.
    	if(!map.containsKey(workbookname))
    		throw new IllegalArgumentException(workbookname + " is not open");
    	return map.get(workbookname);
    }
    
    /**
     * 清除一个单元格的数据
     * @param workbookname workbook的名字
     * @param sheetname sheet的名字
     * @param position 单元格名
    */
    public void clearcell(String workbookname,String sheetname,String position){
    	// The name must be registered. The lookup replaces the current workbook, with no fallback;
    	// an unknown name leaves the current workbook as it is.
    	workbook = registeredWorkbook(workbookname);
        // The sheet is looked up by name, and Item throws if it is missing.
        Dispatch sheet=Dispatch.invoke(Dispatch.get(workbook,"sheets").toDispatch(),"Item",Dispatch.Get,new Object[]{sheetname},new int[1]).toDispatch();
            Dispatch cell=Dispatch.invoke(sheet,"Range",Dispatch.Get,new Object[]{position},new int[1]).toDispatch();
            // Range.Clear removes formatting as well as contents.
            Dispatch.call(cell,"Clear");
    }
    
    /**
     * 复制一个单元格到另一个单元格
     * @param workbookname
     * @param sheetname
     * @param startposition
     * @param endposition
     */
    public void copyCellToCell(String workbookname,String sheetname,String startposition,String endposition){
    	workbook = registeredWorkbook(workbookname);
    	Dispatch sheet=Dispatch.invoke(Dispatch.get(workbook,"sheets").toDispatch(),"Item",Dispatch.Get,new Object[]{sheetname},new int[1]).toDispatch();
    	Dispatch cell1=Dispatch.invoke(sheet,"Range",Dispatch.Get,new Object[]{startposition},new int[1]).toDispatch();
    	Dispatch cell2=Dispatch.invoke(sheet,"Range",Dispatch.Get,new Object[]{endposition},new int[1]).toDispatch();
    	// Copy is given the destination range, so the cell goes straight to endposition without a
    	// separate paste.
    	Dispatch.call(cell1, "Copy",new Object[]{cell2});
    }
    
    /**
     * 剪切一个单元格到另一个单元格
     * @param workbookname
     * @param sheetname
     * @param startposition
     * @param endposition
     */
    public void cutCellToCell(String workbookname,String sheetname,String startposition,String endposition){
    	workbook = registeredWorkbook(workbookname);
    	Dispatch sheet=Dispatch.invoke(Dispatch.get(workbook,"sheets").toDispatch(),"Item",Dispatch.Get,new Object[]{sheetname},new int[1]).toDispatch();
    	Dispatch cell1=Dispatch.invoke(sheet,"Range",Dispatch.Get,new Object[]{startposition},new int[1]).toDispatch();
    	Dispatch cell2=Dispatch.invoke(sheet,"Range",Dispatch.Get,new Object[]{endposition},new int[1]).toDispatch();
    	// Cut with a destination moves the cell and leaves startposition empty.
    	Dispatch.call(cell1, "Cut",new Object[]{cell2});
    }
    
    /**
     * 获得单元格值
     * @param position 单元格位置如：A1
     * @param sheet
     * @return
     */
    public Variant getValue(String position, Dispatch sheet){
            Dispatch  cell = Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[]{position}, new int[1]).toDispatch(); 
            // Returns the raw Variant; getCellValue turns it into text.
            return Dispatch.get(cell, "Value");
    }
    
    /**
     * 初始化所使用的所有类的引用
     */
    private void initComponents(){
            // Run at the start of OpenExcel and createAndSave so that nothing from the previous
            // current workbook lingers if the new one fails.
            workbook=null;
            currentSheet=null;
            sheets=null;
    }
    
    public boolean chackFile(String file)
    {
    	File f = new File(file);
    	// Tests only that something exists at the path, whether a file or a folder.
    	if(!f.exists()){
    		return false;
    	}
    	return true;
    }
    
    private static boolean printExcel(String path) {
         // Self-contained: it starts its own hidden Excel in the shared xl and workbooks fields,
         // prints the file and closes it.
         ComThread.InitSTA();
         xl = new ActiveXComponent("Excel.Application");
         try {
             Dispatch.put(xl, "Visible", new Variant(false));
             workbooks = xl.getProperty("Workbooks").toDispatch();
             Dispatch excel = Dispatch.call(workbooks, "Open", new Object[] {path}).toDispatch();
             Dispatch.get(excel, "PrintOut");
             System.out.println("printOver");
             Dispatch.call(excel, "Close");
         } catch (Exception e) {
             e.printStackTrace();
             return false;
         } finally {
             // Runs whether or not printing succeeded, so Excel quits and the COM thread is
             // released on every path.
             xl.invoke("Quit", new Variant[] {});
             ComThread.Release();
         }
         return true;
    }
    
    /**
     * 获取excel文档的数量
     * @return 文档数量
     */
    public int getWorkbooksCount(){
        int count = 0;
        try{
        	// Read from Excel's Workbooks.Count rather than from workbooknum; any failure, such as
        	// no collection yet, gives 0.
        	count = Dispatch.get(workbooks, "count").toInt();
        }catch(Exception ex){
                count = 0;
        }
        return count;
    }
    
    /**
     * 判断前置情况
     * @return true 存在
     */
    public boolean Chackbefore()
    {
    	// True once an open or create has started Excel and fetched its Workbooks collection;
    	// releaseSource makes it false again.
    	if(xl==null || workbooks == null){
    		return false;
    	}
    	return true;
    }
    
    
    
    /**
     * 向指定单元格批量添加数据
     * @param workBookName 工作簿名字
     * @param workSheetName sheet名字
     * @param cellPosition { "A1", "A2", "B2" }   要插入数据的位置
     * @param cellValue 插入的数据 { "2", "3" , "3.5" };
     */
    public boolean batchAdd(String workBookName,String workSheetName,String[] cellPosition ,String[] cellValue)
    {
    	try
    	{
    	 // No fallback to the current workbook, and the local variable leaves the current-workbook
    	 // field untouched.
    	 Dispatch workbook = map.get(workBookName);
     	 Dispatch sheet=Dispatch.invoke(Dispatch.get(workbook,"sheets").toDispatch(),"Item",Dispatch.Get,new Object[]{workSheetName},new int[1]).toDispatch();
         // The loop is bounded by cellValue, so cellPosition needs at least as many entries. With
         // positions {"A1","A2","B2"} and values {"2","3","3.5"}, it writes A1=2, A2=3 and B2=3.5.
         // A shorter position array throws, is caught and gives false, and the cells already
         // written keep their values.
         for (int i = 0; i < cellValue.length; i++) {
             this.setValue(sheet, cellPosition[i], "value", cellValue[i]);
         }
         return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * 清空一个单元格的数据
     * @param workBookName
     * @param workSheetName
     * @param cellPosition
     */
    public boolean clearCellValue(String workBookName,String workSheetName,String cellPosition)
    {
    	try
    	{
    		// An unregistered name throws IllegalArgumentException from clearcell, which also ends
    		// as false. A registered name stays the current workbook afterwards.
    		this.clearcell(workBookName, workSheetName, cellPosition);
    		return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * 复制一个单元格到另一个单元格
     * @param workBookName
     * @param workSheetName
     * @param startPosition
     * @param endPosition
     */
    public boolean copyCellToCell1(String workBookName,String workSheetName,String startPosition,String endPosition)
    {
    	try
    	{
    		// As with clearCellValue, success leaves the named workbook current.
    		this.copyCellToCell(workBookName, workSheetName, startPosition, endPosition);
    		return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * 剪切一个单元格到另一个单元格
     * @param workBookName
     * @param workSheetName
     * @param startPosition
     * @param endPosition
     */
    public boolean cutCellToCell1(String workBookName,String workSheetName,String startPosition,String endPosition)
    {
    	try
    	{
    		// As with clearCellValue, success leaves the named workbook current.
    		this.cutCellToCell(workBookName, workSheetName, startPosition, endPosition);
    		return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * 得到单元格的值
     * @param workBookName
     * @param workSheetName
     * @param cellPosition
     * @return
     */
    public String getCellValue(String workBookName,String workSheetName,String cellPosition)
    {
    	try
    	{
    		Dispatch workbook = map.get(workBookName);
    		Dispatch sheet = Dispatch.invoke(Dispatch.get(workbook,"sheets").toDispatch(),"Item",Dispatch.Get,new Object[]{workSheetName},new int[1]).toDispatch();
    		// Appending "" turns the Variant into its string form; any failure, such as an unknown
    		// sheet, gives "".
    		return this.getValue(cellPosition,sheet)+"";
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return "";
    	}
    }
    
    
    /**
     * 向指定的单元格赋值
     * @param workBookName
     * @param workSheetName
     * @param rangeCell
     * @param rangeValue
     * @return
     */
    public boolean cellAdd(String workBookName,String workSheetName,String rangeCell,String rangeValue)
    {
    	try
    	{
    		Dispatch workbook = map.get(workBookName);
    		Dispatch sheet=Dispatch.invoke(Dispatch.get(workbook,"sheets").toDispatch(),"Item",Dispatch.Get,new Object[]{workSheetName},new int[1]).toDispatch();
    		// The value is always written as text through the Range "value" property.
    		this.setValue(sheet, rangeCell, "value", rangeValue);
    		return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * 运行一个宏
     * @param macroName
     * @return
     */
    
    public boolean runMacro(String macroName,Variant... params)
    {
    	try
    	{
	    	// With no params, only the macro name is passed. Otherwise the params follow it one
	    	// by one, as Run takes them.
	    	if(params==null||params.length <1)
	    	  Dispatch.call(xl, "Run", new Object[] {new Variant(macroName)});
	    	else
	    	{
	    	Object[] args = new Object[params.length + 1];
	    	// For runMacro("M", a, b), the array becomes {Variant("M"), a, b}.
	    	args[0] = new Variant(macroName);
	    	System.arraycopy(params, 0, args, 1, params.length);
	    	Dispatch.call(xl, "Run", args);
	    	}
	    	return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * 关闭全部的excel
     */
    public boolean closeAllwork() {
    	try
    	{
    	// Wraps releaseSource so that a COM error while quitting becomes false.
    	releaseSource();
    	return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * 创建一个excel文档并保存
     * 
     * @param workName
     *            新的文件路径
     * @param isSave
     *            是否保存
     * @param isSee
     *            是否可见
     */
    public boolean createAndSave1(String workName,boolean isSave, boolean isSee) {
    try
    {
       // createAndSave catches its own exceptions and answers false for them.
       return createAndSave(workName,isSave,isSee);
    }	
    catch(Exception e)
    {
    	 e.printStackTrace();
         return false;
    }

    }
    
    /**
     * 打开excel
     * 
     * @param filepath 欲操作的excel文档路径，绝对路径如：c:\\work.xls
     * @param visible 启动excel之后是否显示
     * @param readonly 是否打开为只读
     */
    public boolean OpenExcel1(String filepath, boolean visible, boolean readonly) {
    	
    try
    {
    	// OpenExcel catches its own exceptions, and a failed open leaves no current workbook.
    	OpenExcel(filepath,visible,readonly);
    	return workbook != null;
    }catch(Exception e)
    {
    	 e.printStackTrace();
    	return false;
    }
            
    }
    
    /**
     * 刷新指定的excel
     * @param workBookName
     */
    public boolean RefreshWorkBook(String workBookName)
    {	
    	try
    	{
    	// The refresh falls back to the current workbook for unknown names, so true does not mean
    	// the named workbook existed.
    	Refreshworkbook(workBookName);
    	return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    public boolean saveWork(String workBookName)
    {
    try
    {
    	// Falls back to the current workbook when the name is not registered, without changing
    	// which workbook is current.
    	Dispatch workbook = map.get(workBookName);
    	if(workbook == null)
    		workbook =  this.workbook;
    	Dispatch.call(workbook, "Save");
    	return true;
    }catch(Exception e)
    {
    	e.printStackTrace();
    	return false;
    }	
    }
    
    /**
     * 另存指定excel文档到新的位置
     * 
     * @param workName 文档名字
     * @param workPath 新的路径
     */
    public boolean saveAsWork(String workName,String workPath)
    {
    	try
    	{
    	Dispatch workbook = map.get(workName);
    	if(workbook == null)
    		workbook = this.workbook;
        // The helper also moves the map entry to the workbook's new name, so later lookups must
        // use that name.
        saveWorkbookAs(workbook, workPath);
        return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}

    }

    /**
     * 查询指定工作簿中sheet的数量
     * @return
     */
    public int getSheetCount(String workBookName) {
    	Dispatch workbook = map.get(workBookName);
    	if(workbook == null)
    		workbook = this.workbook;
    	// This lookup sits outside the try, so a failure here reaches the caller; only reading
    	// Count is caught and turned into 0.
    	Dispatch sheets = Dispatch.get(workbook,
                "sheets").toDispatch();
            int count = 0;
            try{
                    count = Dispatch.get(sheets, "count").toInt();
            }catch(Exception ex){
            	 ex.printStackTrace();
                    count = 0;
            }
            return count;
    }
    
    /**
     * 添加一个sheet,并设为当前激活窗口
     * @return 新sheet的名字
     */
    public String creatSheet(String workBookName) {
    	
    	Dispatch workbook = map.get(workBookName);
    	if(workbook == null)
    		workbook = this.workbook;
            // Add activates the new sheet, so the ActiveSheet read next is that sheet and its name
            // is returned.
            Dispatch.get(Dispatch.get(workbook,
                    "sheets").toDispatch(), "add").toDispatch();
            Dispatch currentSheet = Dispatch.get(workbook, "ActiveSheet").toDispatch();
            return Dispatch.get(currentSheet, "name").toString();
    }
    
    /**
     * 删除指定的sheet窗口
     * @param sheetName
    */
    public boolean deleteSheetByName(String workBookName,String sheetName)
    {
    	Dispatch workbook = map.get(workBookName);
    	if(workbook == null)
    		workbook = this.workbook;
    	try
    	{
    	// Item throws for an unknown sheet name, and the catch answers false.
    	Dispatch sheets = Dispatch.get(workbook,"sheets").toDispatch();
    	Dispatch sheet = Dispatch.invoke(sheets, "Item", Dispatch.Get, 
                new Object[] { sheetName }, new int[1]).toDispatch();
    	 Dispatch.call(sheet,"Delete");
    	return true;
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * 根据下标获取sheet名字
     * @param workBookName
     * @param sheetIndex
     * @return
     */
    public String getSheetByIndex1(String workBookName,Integer sheetIndex)
    {
    	try
    	{
    	Dispatch workbook = map.get(workBookName);
    	if(workbook == null)
    		workbook = this.workbook;
    	Dispatch sheets = Dispatch.get(workbook, "sheets").toDispatch();
    	// sheetIndex is 1-based, as in Excel's collections; an index out of range or an unknown
    	// workbook gives "".
    	Dispatch sheet = Dispatch.invoke(sheets, "Item", Dispatch.Get, 
                new Object[] { sheetIndex }, new int[1]).toDispatch();
            return Dispatch.get(sheet, "name").toString();
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		return "";
    	}
    }
    

}
