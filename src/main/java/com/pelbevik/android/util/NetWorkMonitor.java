/*
 * Checks whether a remote host can be reached and which local address can open a TCP connection to
 * it, logging each step. isAddressAvailable pings the resolved host once.
 * isAddressAvailableAndGetNetInterface does the same, then repeats the ping through every local
 * network interface and logs their addresses. getReachableIP tries a bound TCP connect from every
 * local address through isReachable. main runs all three against one host with a 2000 ms timeout.
 */
package com.pelbevik.android.util;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

/**
 * <p reviewer="" reviewTime="">
 * 网络状态监测
 * </p>
 */
public class NetWorkMonitor {
	
	/**日志类*/
	private static Logger log=Logger.getLogger(NetWorkMonitor.class);
	
	/**
	 * Runs each check in turn; the last one connects to port 6900 from every local address.
	 */
	public static void main(String[] args) throws UnknownHostException {
		NetWorkMonitor m = new NetWorkMonitor();
		boolean addressAvailable = NetWorkMonitor.isAddressAvailable("m.server.example", 2000) ;
		System.out.println(addressAvailable);
		
		m.isAddressAvailableAndGetNetInterface("m.server.example",2000);
		
		System.out.println("================================");
		InetAddress addr = InetAddress.getByName("m.server.example");
		String reachableIP = m.getReachableIP(addr, 6900, 2000);
		System.out.println(reachableIP);
	}
	
	
	/**
	 * <p>
	 * 判断地址是不是可达
	 * </p>
	 * 
	 * @param	address		网络地址
	 * @param	time		超时时间（毫秒）
	 * @return				true,可达，false,不可达
	 */
	public static boolean isAddressAvailable(String address,int time) {
		boolean flag = false ;
		try{
			// Name resolution happens before the timeout check, so an unknown host and a timeout
			// below 1 both end in the catch below and return false.
			InetAddress svrAdr = InetAddress.getByName(address);
			if (svrAdr instanceof Inet4Address) {
				log.info(address + " is ipv4 address");
			} else if (svrAdr instanceof Inet6Address) {
				log.info(address + " is ipv6 address");
			} else {
				log.info(address + " is unrecongized");
			}
			if(time < 1){
				throw new IllegalArgumentException("time can't less than 1ms");
			}
			boolean reachable = svrAdr.isReachable(time);
			if (reachable) {
				log.info("SUCCESS - ping " + address
						+ " with no interface specified");
			} else {
				log.info("FAILURE - ping " + address
						+ " with no interface specified");
				flag = false;
			}
			
			// The result is only the ping outcome; the address-type logging above does not affect
			// it.
			flag = reachable ;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return flag ;
	}
	
	/**
	 * <p>
	 * 判断地址是不是可达,并且获取网络信息
	 * </p>
	 * 
	 * @param	address		网络地址
	 * @param	time		超时时间（毫秒）
	 * @return				true,可达，false,不可达
	 */
	public boolean isAddressAvailableAndGetNetInterface(String address,int time){
		
		boolean flag = false ;
		try {
			InetAddress svrAdr = InetAddress.getByName(address);
			if (svrAdr instanceof Inet4Address) {
				log.info(address + " is ipv4 address");
			} else if (svrAdr instanceof Inet6Address) {
				log.info(address + " is ipv6 address");
			} else {
				log.info(address + " is unrecongized");
			}
			if(time < 1){
				throw new IllegalArgumentException("time can't less than 1s");
			}
			// Only this ping, sent without choosing an interface, sets the result. The
			// per-interface pings below are logged but never change it.
			boolean reachable = svrAdr.isReachable(time);
			if (reachable) {
				log.info("SUCCESS - ping " + address
						+ " with no interface specified");
				flag = true;
			} else {
				log.info("FAILURE - ping " + address
						+ " with no interface specified");
				flag = false;
			}

			log.info("\n-------Trying different interfaces--------\n");

			Enumeration<NetworkInterface> nifs = NetworkInterface
					.getNetworkInterfaces();

			while (nifs.hasMoreElements()) {
				NetworkInterface nif = nifs.nextElement();

				log.info("Checking interface, DisplayName:"
						+ nif.getDisplayName() + ", Name:" + nif.getName());
				// 设置相应的网络接口去ping, 如果成功则网络畅通
				if (svrAdr.isReachable(nif, 0, time)) {
					log.info("SUCCESS - ping " + address);

				} else {
					 log.info( "FAILURE - ping " + address);					
				}
				
				Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                	log.info("IP: " + inetAddresses.nextElement().getHostAddress()
                    );
                }
			}
		} catch (Exception e) {
			// An exception after the first ping keeps the result that ping set, so a reachable
			// host can still return true when listing interfaces fails.
			e.printStackTrace();
			log.info("error occurs.");			
		}

		return flag;
	}
	
	
	/**
	 *  获取可以连通的地址
	 * @param addr		远程地址
	 * @param port		远程端口
	 * @param timeOut	连接超时时间（毫秒）
	 * @return			可连通的本地IP，没有则为null
	 */
	public String getReachableIP(InetAddress addr, int port, int timeOut) {
		
	    String reachableIP = null;
	    
	    try {
	        // The inner break only ends the current interface's address loop. Later interfaces are
	        // still scanned and overwrite the result, so if the first and the second interface
	        // both have a reachable address, the second one's address is returned.
	        for (Enumeration<NetworkInterface> nifCord = NetworkInterface.getNetworkInterfaces(); nifCord.hasMoreElements();) {
	            NetworkInterface nif = nifCord.nextElement();
	            for (Enumeration<InetAddress> ifAddrCord = nif.getInetAddresses(); ifAddrCord.hasMoreElements();) {
	                InetAddress ia = ifAddrCord.nextElement();
	                if (isReachable(ia, addr, port, timeOut)) {
	                	reachableIP = ia.getHostAddress();
	                    break;
	                }
	            }
	        }
	    } catch (SocketException e) {
	    	// Only a failure to list interfaces is caught here; the value found so far, or null,
	    	// is still returned.
	    	log.info("Error occurred while listing all the local network addresses.");
	    }

	    if (reachableIP == null) {
	    	log.info("NULL reachable local IP is found!");
	    } else {
	    	 log.info("Reachable local IP is found, it is " + reachableIP);
	    }
	    
	    return reachableIP;
	}
	
	/**
	 * 判断是否可以连通
	 * @param local		本地地址
	 * @param remote	远程地址
	 * @param port		远程端口
	 * @param timeOut	连接超时时间（毫秒）
	 * @return			true,可连通；false,不可连通
	 */
	private boolean isReachable(InetAddress local, InetAddress remote, int port, int timeOut) {
	    boolean isReachable = false;
	    Socket socket = null;
	    try {
	        socket = new Socket();
	        // 端口号设置为 0 表示在本地挑选一个可用端口进行连接  
	        InetSocketAddress localSocketAddr = new InetSocketAddress(local, 0);
	        // Binding first makes the connection start from this particular local address.
	        socket.bind(localSocketAddr);  
	        InetSocketAddress endpointSocketAddr = new InetSocketAddress(remote, port);
	        // A bind or connect failure, including a timeout after timeOut ms, is an IOException
	        // and gives false.
	        socket.connect(endpointSocketAddr, timeOut);
	        log.info("SUCCESS - connection established! Local: " + local.getHostAddress() + " remote: " + remote.getHostAddress() + " port" + port );
	        isReachable = true;
	    } catch (IOException e) {
	    	 log.info("FAILRE - CAN not connect! Local: " + local.getHostAddress() + " remote: " + remote.getHostAddress() + " port" + port);
	    } finally {
	        // The socket is closed on both the success and the failure path, so no descriptor
	        // outlives the probe; a close error is only logged.
	        if (socket != null) {
	            try {
	                socket.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	                log.info("Error occurred while closing socket...");
	            }
	        }
	    }

	    return isReachable;
	}
}
