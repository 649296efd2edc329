/*
 * Downloads the full customer list in the background and replaces the local copies of customers
 * and of those customers that carry a Custom_Fanetaccounts value. SetGetCustom stores the
 * WebService and starts a thread running t_CustomCount, which first asks the server for a count
 * and then requests that many rows starting at "0". Both requests reuse the user-key message read
 * from HomeActivity.st_mMap, with its SQL info replaced by HomeActivity.ISREADONLYSQL when that is
 * set. Each returned row becomes a Custom_Info, and rows with a non-empty Custom_Fanetaccounts
 * also become a MyFarvotesPeople_Info tagged "10", before both lists are written to
 * HomeActivity.st_mDb.
 */
package com.qg.freight.tools;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.analysis.WebService;
import com.qg.freight.info.Custom_Info;
import com.qg.freight.info.MyFarvotesPeople_Info;
import com.fenrivan.ComThriftMsg;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoGetSomeInfo
{
	private WebService Iwb_s = null;
	
	public static AutoGetSomeInfo GetInstant()
	{
		// Returns a new object on every call, so each caller gets its own WebService field.
		return new AutoGetSomeInfo();
	}
	
	public void SetGetCustom(WebService webs)
	{
		Iwb_s = webs;
		// A null argument falls back to a freshly constructed WebService.
		if (Iwb_s == null)
		{
			Iwb_s = new WebService();
		}
		
		// The network calls and database writes run on this new thread, so the caller returns at
		// once and gets no result or error back.
		new Thread(t_CustomCount).start();
	}
	Runnable t_CustomCount = new Runnable()
	{	
		@Override
		public void run()
		{
			String Custom_count;
			ComThriftMsg thrftinfo = Utility
					.UnSerializationUnGzipMsg(HomeActivity.st_mMap.get("uesrKey"));
			if (thrftinfo != null)
			{
				if (HomeActivity.ISREADONLYSQL != null)
				{
					// Overriding the SQL info here makes the read-only setting apply to both
					// requests that follow.
					thrftinfo.struct_sqlinfo = HomeActivity.ISREADONLYSQL;
				}
				
				// Without SQL info nothing is requested and the local tables stay as they were.
				if (thrftinfo.isSetStruct_sqlinfo()){
					String resultcount = Iwb_s.webService_CustomCountInfo(
							HomeActivity.st_mServices_IpAddress,	
							Utility.SerializationAES(thrftinfo));
					
					if(resultcount!=null){
						ComThriftMsg version_info = Utility.UnSerializationMsg(resultcount);
						// Only a zero flag together with a ConsumerCount entry counts as success;
						// any other reply ends the run without changing local data.
						if (Byte.valueOf(version_info.byte_Flag).toString().equals("0")
								&&version_info.isSetMap_Args()
								&&version_info.map_Args.containsKey("ConsumerCount")) {				
							Custom_count = version_info.map_Args
									.get("ConsumerCount");
							
							if (thrftinfo.isSetStruct_sqlinfo())
							{
								thrftinfo.map_Args = new HashMap<String, String>();
								// The count string from the first reply is passed unchanged as
								// Count with Start "0", so the size of the second request is set
								// by the first reply.
								thrftinfo.map_Args.put("Start", "0");
								thrftinfo.map_Args.put("Count", Custom_count);

								String result = Iwb_s.webService_CustomAllInfo(
										HomeActivity.st_mServices_IpAddress,
										Utility.SerializationAES(thrftinfo));

								if (result != null)
								{
									// This reply is un-gzipped before deserializing, unlike the
									// count reply, which goes through UnSerializationMsg.
									ComThriftMsg All_info = Utility
											.UnSerializationUnGzipMsg(result);

									if (All_info != null
											&& All_info.isSetByte_Flag()
											&& All_info.isSetList_MapArgs())
									{
										ArrayList<MyFarvotesPeople_Info> forList = new ArrayList<MyFarvotesPeople_Info>();
										ArrayList<Custom_Info> CustomList = new ArrayList<Custom_Info>();
										for (int i = 0; i < All_info.list_MapArgs
												.size(); i++)
										{
											Custom_Info info = new Custom_Info();
											info.setCustom_Cellphone(All_info.list_MapArgs
													.get(i).get(
															"Custom_Cellphone"));
											info.setCustom_Fanetaccounts(All_info.list_MapArgs
													.get(i).get(
															"Custom_Fanetaccounts"));
											info.setCustom_Name(All_info.list_MapArgs
													.get(i).get("Custom_Name"));
											info.setCustom_Number(All_info.list_MapArgs
													.get(i).get(
															"Custom_Number"));
											info.setCustom_Shounetaccounts(All_info.list_MapArgs
													.get(i)
													.get("Custom_Shounetaccounts"));

											String dooanme = All_info.list_MapArgs
													.get(i).get(
															"Custom_Mangoods");
											// Missing optional fields become empty strings, so
											// these stored fields never hold null.
											if (dooanme == null)
											{
												dooanme = "";
											}
											info.setCustom_GoodsName(dooanme);

											String yunjia = All_info.list_MapArgs
													.get(i)
													.get("Custom_Changyundanjia");
											if (yunjia == null)
											{
												yunjia = "";
											}

											String leixin = All_info.list_MapArgs
													.get(i).get("Custom_Leixin");
											if (leixin == null)
											{
												leixin = "";
											}
											
											String songdizhi = All_info.list_MapArgs
													.get(i).get("Custom_Place");
											if (songdizhi == null)
											{
												songdizhi = "";
											}
											info.setStr_Kuozhan_One(songdizhi);
											
											String cid = All_info.list_MapArgs
													.get(i).get("Custom_Usid");
											if (cid == null)
											{
												cid = "";
											}
											info.setCustom_Cid(cid);
											// Joins type and freight price with a "_VC_"
											// separator; for example Custom_Leixin "1" and
											// Custom_Changyundanjia "3.5" give "1_VC_3.5", and
											// both missing give "_VC_".
											info.setStr_Kuozhan_Two(leixin+"_VC_"+yunjia);
											CustomList.add(info);

											MyFarvotesPeople_Info itemFa = new MyFarvotesPeople_Info();
											String fanet = All_info.list_MapArgs
													.get(i)
													.get("Custom_Fanetaccounts");
											// Only rows with a non-empty Custom_Fanetaccounts are
											// copied into the favourites list.
											if (fanet != null && !fanet.equals(""))
											{
												itemFa.setCustom_Cellphone(All_info.list_MapArgs
														.get(i).get(
																"Custom_Cellphone"));
												itemFa.setCustom_Fanetaccounts(All_info.list_MapArgs
														.get(i)
														.get("Custom_Fanetaccounts"));
												itemFa.setCustom_Name(All_info.list_MapArgs
														.get(i).get("Custom_Name"));
												itemFa.setBank_name(All_info.list_MapArgs
														.get(i).get("Custom_Bank"));
												itemFa.setBank_num(All_info.list_MapArgs
														.get(i).get(
																"Custom_Bankaccount"));
												itemFa.setBank_user(All_info.list_MapArgs
														.get(i).get(
																"Custom_Bankname"));
												
												// The "10" tag marks favourites produced by this
												// sync, so the delete below removes only those and
												// leaves other favourites in place.
												itemFa.setStr_Kuozhan_Three("10");
												forList.add(itemFa);
											}
										}
										// A DbException at any of the four steps skips the
										// remaining ones and is swallowed, so a failure after a
										// delete leaves that table without the new rows.
										try
										{
											// Customers are replaced wholesale: the table is
											// emptied before the new list is saved.
											HomeActivity.st_mDb.deleteAll(Custom_Info.class);
											HomeActivity.st_mDb.saveAll(CustomList);
											
											HomeActivity.st_mDb.delete(MyFarvotesPeople_Info.class,WhereBuilder.b("Str_Kuozhan_Three","=","10"));
											HomeActivity.st_mDb.saveAll(forList);
										} catch (DbException e)
										{
										}
									}
								}

							}
						}
					}
				}
			}
		}
	};
}
